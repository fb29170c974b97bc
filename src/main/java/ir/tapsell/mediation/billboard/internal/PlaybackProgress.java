/*
 * Immutable snapshot of position and duration; for example, 15000 of 30000 is the halfway mark.
 */
package ir.tapsell.mediation.billboard.internal;

/**
 * How far a video has played, in milliseconds.
 */
public final class PlaybackProgress {
    public final long position;
    public final long duration;

    public PlaybackProgress(long position, long duration) {
        this.position = position;
        this.duration = duration;
    }
}
