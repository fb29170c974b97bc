/*
 * FullScreenListener reads an ad's list on a back press and runs every handler in order.
 */
package ir.tapsell.mediation.billboard.internal;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * What active elements registered for their ad: the back-button handlers, by ad id.
 */
public final class ElementRegistry {
    public final LinkedHashMap<String, List<BackButtonHandler>> handlers = new LinkedHashMap<>();
}
