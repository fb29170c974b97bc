/*
 * Immutable pair of a context callback and a hide callback, passed together as one value.
 */
package ir.tapsell.mediation.billboard.internal;

public final class PresenterCallbacks {
    public final ContextCallback context;
    public final HideCallback hide;

    public PresenterCallbacks(ContextCallback context, HideCallback hide) {
        this.context = context;
        this.hide = hide;
    }
}
