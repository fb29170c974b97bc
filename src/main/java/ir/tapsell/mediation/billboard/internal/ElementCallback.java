/*
 * BillboardElement.prepare calls it at once; ImageElement calls it once its image has loaded.
 */
package ir.tapsell.mediation.billboard.internal;

/**
 * Called once an element is ready to be shown.
 */
public interface ElementCallback {
    void invoke();
}
