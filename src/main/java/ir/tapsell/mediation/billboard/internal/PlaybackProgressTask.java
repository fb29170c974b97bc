/*
 * Immutable pairing of a playback position and a raw no-argument action, both fixed when the task
 * is made.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.core.utils.common.Time;

import kotlin.jvm.functions.Function0;

/**
 * An action to run when playback reaches a position.
 */
public final class PlaybackProgressTask {
    public final Time position;
    public final Function0 action;

    public PlaybackProgressTask(Time position, Function0 action) {
        this.position = position;
        this.action = action;
    }
}
