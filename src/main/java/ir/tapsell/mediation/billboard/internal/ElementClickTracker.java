/*
 * A ReplayRelay per ad keeps every tag, so a late subscriber still receives earlier clicks.
 */
package ir.tapsell.mediation.billboard.internal;

import com.jakewharton.rxrelay2.ReplayRelay;

import java.util.LinkedHashMap;

/**
 * The tags of the clicked elements, by ad id, in click order.
 */
public final class ElementClickTracker {
    public final LinkedHashMap<String, ReplayRelay<String>> tagsByAd = new LinkedHashMap<>();
}
