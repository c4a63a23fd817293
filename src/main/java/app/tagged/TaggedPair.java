package app.tagged;

/**
 * Two values under a tag, such as the backup dialog and the file that a name entered in its rename
 * dialog applies to.
 */
public class TaggedPair {

    /**
     * What the pair is for.
     */
    public final int tag;

    /**
     * The first value, such as the dialog that asked for the name.
     */
    public final Object extra;

    /**
     * The second value, such as the file that the name applies to.
     */
    public final Object payload;

    /**
     * Extra comes before payload in the argument list.
     *
     * @param extra The first value.
     * @param payload The second value.
     * @param tag What the pair is for.
     * @param reversed Unused.
     */
    public TaggedPair(Object extra, Object payload, int tag, boolean reversed) {
        this.tag = tag;
        this.extra = extra;
        this.payload = payload;
    }
}
