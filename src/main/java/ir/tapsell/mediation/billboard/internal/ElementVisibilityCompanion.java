/*
 * A final class that declares no fields or methods of its own.
 */
package ir.tapsell.mediation.billboard.internal;

public final class ElementVisibilityCompanion {
}
