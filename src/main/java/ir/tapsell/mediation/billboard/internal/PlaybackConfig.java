/*
 * The listeners are raw Function types, so nothing checks argument types when one is added, and a
 * listener gets whatever object the reporter passes. The lists are plain ArrayLists: adding to one
 * while it is being iterated throws ConcurrentModificationException.
 */
package ir.tapsell.mediation.billboard.internal;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Who hears what of a video's playback: its progress (PlaybackProgress), completion, first play,
 * first pause, end, first frame, states (PlaybackState), video size (VideoSize), errors
 * (Player.PlaybackException) and quartiles (1, 2 and 3).
 */
public final class PlaybackConfig {
    public final ArrayList<Function1> progressListeners = new ArrayList<>();
    public final ArrayList<Function0> completeListeners = new ArrayList<>();
    public final ArrayList<Function0> playingListeners = new ArrayList<>();
    public final ArrayList<Function0> pausedListeners = new ArrayList<>();
    public final ArrayList<Function0> endedListeners = new ArrayList<>();
    public final ArrayList<Function0> firstFrameListeners = new ArrayList<>();
    public final ArrayList<Function1> stateListeners = new ArrayList<>();
    public final ArrayList<Function1> videoSizeListeners = new ArrayList<>();
    public final ArrayList<Function1> errorListeners = new ArrayList<>();
    public final ArrayList<Function1> quartileListeners = new ArrayList<>();

    /**
     * Calls the listeners in insertion order with the boxed Integer. A listener added twice is
     * called twice, and an empty list does nothing.
     */
    public final void reportQuartile(int quartile) {
        for (Function1 listener : quartileListeners) {
            listener.invoke(quartile);
        }
    }
}
