/*
 * Stands in for com.unity3d.player.VideoPlayer, of a game engine that a host app brings and no registry here
 * serves. Only the members this project calls; they do nothing.
 */
package com.unity3d.player;

public class VideoPlayer {
    public static void a(VideoPlayer player) {
    }
}
