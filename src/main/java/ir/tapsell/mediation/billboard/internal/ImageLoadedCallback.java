/*
 * Called with no arguments once an image has loaded successfully.
 */
package ir.tapsell.mediation.billboard.internal;

public interface ImageLoadedCallback {
    void invoke();
}
