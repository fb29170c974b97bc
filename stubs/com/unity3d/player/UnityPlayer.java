/*
 * Stands in for the Unity engine's com.unity3d.player.UnityPlayer, which a Unity host app brings
 * and no registry here serves. Only the members this project calls; they do nothing.
 */
package com.unity3d.player;

import android.content.DialogInterface;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
    }

    public static void i(UnityPlayer player, DialogInterface dialog, int which) {
    }
}
