/*
 * Lets elements reach the back-button handler registry without the whole component.
 */
package ir.tapsell.mediation.billboard.internal;

/**
 * What elements take from the billboard component.
 */
public interface BillboardHost {
    ElementRegistry elementRegistry();
}
