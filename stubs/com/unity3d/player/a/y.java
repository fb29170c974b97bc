/*
 * Stands in for com.unity3d.player.a.y, of a game engine that a host app brings and no registry here
 * serves. Only the members this project calls; they do nothing.
 */
package com.unity3d.player.a;

public class y {
    public void a() {
    }
}
