/*
 * BaseElement.activate passes the element's onStart here, run before its fade-in.
 */
package ir.tapsell.mediation.billboard.internal;

/**
 * Called as an element's entry animation starts.
 */
public interface AnimationCallback {
    void invoke();
}
