package ir.tapsell.mediation.billboard.internal;

/**
 * Per-zone data of the billboard adapters; they hold it but nothing reads it yet.
 */
public final class ZoneRegistry {
}
