/*
 * Implemented by BillboardComponent, which returns its own ad state and callback registry.
 */
package ir.tapsell.mediation.billboard.internal;

/**
 * What pages take from the billboard component.
 */
public interface ComponentBridge {
    AdStateHost getAdState();

    CallbackRegistry getCallbackRegistry();
}
