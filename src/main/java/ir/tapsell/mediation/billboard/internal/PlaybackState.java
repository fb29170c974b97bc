/*
 * getRef lets a state be matched to a player state int. The player's STATE_* values run from 1 to
 * 4, so the negative refs can never match one, and matching by ref never picks READY_PLAYING or
 * READY_PAUSED.
 */
package ir.tapsell.mediation.billboard.internal;

import androidx.media3.common.Player;

/**
 * The video player's states. The raw ones carry the player's Player.STATE_* value; READY_PLAYING
 * and READY_PAUSED are the player's play-when-ready choice and carry none of those values.
 */
public enum PlaybackState {
    IDLE(Player.STATE_IDLE),
    BUFFERING(Player.STATE_BUFFERING),
    READY(Player.STATE_READY),
    READY_PLAYING(-1),
    READY_PAUSED(-2),
    ENDED(Player.STATE_ENDED);

    private final int ref;

    PlaybackState(int ref) {
        this.ref = ref;
    }

    public final int getRef() {
        return ref;
    }
}
