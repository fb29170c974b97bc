/*
 * Stands in for the Unity engine's com.unity3d.player.UnityPlayer, which a Unity host app brings
 * and no registry here serves. UnitySendMessage only records each message (game object, method,
 * message) in order, where the engine would deliver it to the game object's method; i (a dialog
 * button's click) does nothing.
 */
package com.unity3d.player;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    /**
     * The real UnityPlayer has no such list; this one grows until a caller clears it.
     */
    public static final List<String[]> sentMessages = new ArrayList<>();

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        synchronized (sentMessages) {
            sentMessages.add(new String[]{gameObject, methodName, message});
        }
    }

    public static void i(UnityPlayer player, DialogInterface dialog, int which) {
    }
}
