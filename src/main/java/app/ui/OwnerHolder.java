/*
 * Holds a final reference to an AdHost instance.
 */
package app.ui;

public final class OwnerHolder {

    public final AdHost owner;

    public OwnerHolder(AdHost self) {
        owner = self;
    }
}
