/*
 * Abstract base for consent result callbacks that adds a public formShown flag.
 */
package app.consent;

public abstract class AdManagerBase implements ConsentResultCallback {

    public boolean formShown;

}
