/*
 * FullScreenListener removes an ad's entry when its activity is destroyed; the map keeps insertion
 * order.
 */
package ir.tapsell.mediation.billboard.internal;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The full-screen ads waiting for, or shown in, a FullScreenAdActivity, by ad id.
 */
public final class CallbackRegistry {
    public final Map<String, FullScreenListener> listeners = new LinkedHashMap<>();
}
