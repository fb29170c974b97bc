/*
 * Static helpers that sum character codes, check whether the context's current configuration is
 * landscape, and append a value to a map of lists.
 */
package ir.tapsell.mediation.billboard.internal;

import android.content.Context;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public abstract class BillboardUtils {
    /**
     * Adds the UTF-16 code of each char, so "AB" gives 65 + 66 = 131 and an empty string gives 0.
     */
    public static final int sumOfChars(String str) {
        ArrayList chars = new ArrayList(str.length());

        for (int i = 0; i < str.length(); ++i) {
            chars.add(Integer.valueOf(str.charAt(i)));
        }

        return CollectionsKt.sumOfInt((Iterable) chars);
    }

    public static final boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static final <V> void addToMultiMap(Map<String, List<V>> map, String key, V value) {
        // An existing list is appended in place, while a missing or null entry is replaced by a
        // new one-element mutable list.
        List<V> list = map.get(key);
        if (list != null) {
            list.add(value);
            return;
        }
        map.put(key, CollectionsKt.mutableListOf(value));
    }
}
