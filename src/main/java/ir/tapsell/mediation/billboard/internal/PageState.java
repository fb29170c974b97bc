/*
 * Two page states; INITIATED is declared first, so its ordinal is the lower one.
 */
package ir.tapsell.mediation.billboard.internal;

public enum PageState {
    INITIATED,
    ACTIVE
}
