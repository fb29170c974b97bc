/*
 * Wraps media3 command ints; SET_VOLUME is the only one, and it is checked before the volume is
 * changed.
 */
package ir.tapsell.mediation.billboard.internal;

import androidx.media3.common.Player;

/**
 * Player commands by their Player.COMMAND_* value.
 */
public enum PlayerCommand {
    SET_VOLUME(Player.COMMAND_SET_VOLUME);

    private final int ref;

    PlayerCommand(int ref) {
        this.ref = ref;
    }

    public final int getRef() {
        return ref;
    }
}
