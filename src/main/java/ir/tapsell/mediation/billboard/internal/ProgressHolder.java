/*
 * Immutable record that ties one player and its listener config to a key. The tracker is the
 * shared one, so holders differ only by key, player and config.
 */
package ir.tapsell.mediation.billboard.internal;

import androidx.media3.exoplayer.ExoPlayer;

/**
 * A video player's place in the shared progress tracker: its key there, the player and its config.
 */
public final class ProgressHolder {
    public final PlaybackProgressTracker tracker;
    public final String key;
    public final ExoPlayer player;
    public final PlaybackConfig config;

    public ProgressHolder(PlaybackProgressTracker tracker, String key, ExoPlayer player, PlaybackConfig config) {
        this.tracker = tracker;
        this.key = key;
        this.player = player;
        this.config = config;
    }
}
