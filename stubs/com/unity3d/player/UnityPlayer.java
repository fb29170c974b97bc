/*
 * Stands in for the Unity engine's com.unity3d.player.UnityPlayer, which a Unity host app brings
 * and no registry here serves. UnitySendMessage only records each message (game object, method,
 * message) in order, where the engine would deliver it to the game object's method.
 */
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    public static final List<String[]> sentMessages = new ArrayList<>();

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        synchronized (sentMessages) {
            sentMessages.add(new String[]{gameObject, methodName, message});
        }
    }
}
