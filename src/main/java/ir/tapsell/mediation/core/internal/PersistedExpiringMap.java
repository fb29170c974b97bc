/*
 * Holds entries and their expiry timestamps in two parallel in-memory maps that the provider
 * objects load lazily from TapsellStorage. clear, putAll, remove and both put overloads change
 * memory at once, set dirty and signal the storage's save debouncer. The write to disk happens
 * later, when storage calls flushTo with a SharedPreferences editor. flushTo first drops entries
 * whose time has passed, then writes the values as JSON under key and the timestamps under key
 * plus "_expire". The two-argument put and putAll use the default expiry, while the three-argument
 * put takes its own ttl.
 */
package ir.tapsell.mediation.core.internal;

import android.content.SharedPreferences;

import com.squareup.moshi.JsonAdapter;

import ir.tapsell.mediation.core.utils.common.Time;
import ir.tapsell.mediation.core.utils.common.TimeKt;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Persisted map of string keys to values, with an optional expiry time per entry
 */
public final class PersistedExpiringMap implements PersistedMap, EditorFlushable {

    /**
     * save sets this, and so does hasExpired when an entry is due; flushTo clears it after
     * writing, and while it is false flushTo writes nothing.
     */
    public boolean dirty;
    public final TapsellStorage storage;
    public final String key;
    public final Class valueClass;
    public final Time expiry;
    /**
     * The adapter, values and expiresAt fields are built by their provider classes on first
     * access; expiresAt maps each key to an absolute time on the TimeKt.nowMillis clock.
     */
    public final Lazy adapter;
    public final Lazy values;
    public final Lazy expiresAt;

    public PersistedExpiringMap(TapsellStorage storage, String key, Class valueClass, Time expiry) {
        this.storage = storage;
        this.key = key;
        this.valueClass = valueClass;
        this.expiry = expiry;
        this.adapter = LazyKt.lazy(new ExpiringMapAdapterProvider(storage, this));
        this.values = LazyKt.lazy(new ExpiringMapValuesProvider(storage, this));
        this.expiresAt = LazyKt.lazy(new ExpiringMapExpiryProvider(storage, this));
    }

    @Override
    public void clear() {
        ((Map) values.getValue()).clear();
        ((Map) expiresAt.getValue()).clear();
        save();
    }

    @Override
    public boolean containsKey(Object key) {
        // put casts every key to String, so a non-String key cannot be present and answers false
        // without loading the map.
        if (!(key instanceof String)) return false;
        return ((Map) values.getValue()).containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        return ((Map) values.getValue()).containsValue(value);
    }

    @Override
    public Set entrySet() {
        // The returned set is a view of the in-memory map, and changes made through it do not call
        // save.
        return ((Map) values.getValue()).entrySet();
    }

    @Override
    public Object get(Object key) {
        if (!(key instanceof String)) return null;
        return ((Map) values.getValue()).get(key);
    }

    @Override
    public boolean isEmpty() {
        return ((Map) values.getValue()).isEmpty();
    }

    @Override
    public Set keySet() {
        return ((Map) values.getValue()).keySet();
    }

    @Override
    public Object put(Object key, Object value) {
        // A non-String key throws ClassCastException here, before either map changes.
        String stringKey = (String) key;
        Object returnValue = ((Map) values.getValue()).put(stringKey, value);
        // Example: with a 10-minute expiry and now at 1,000,000 ms, the entry expires at
        // 1,600,000; with no default expiry, any earlier timestamp for this key is kept.
        if (expiry != null) ((Map) expiresAt.getValue()).put(stringKey, TimeKt.nowMillis() + expiry.toMillis());
        save();
        return returnValue;
    }

    @Override
    public void putAll(Map from) {
        ((Map) values.getValue()).putAll(from);
        // One timestamp is taken for the whole batch, so every key from the same putAll expires at
        // the same moment.
        long now = TimeKt.nowMillis();
        if (expiry != null)
            for (Object key : from.keySet())
                ((Map) expiresAt.getValue()).put((String) key, expiry.toMillis() + now);
        save();
    }

    @Override
    public Object remove(Object key) {
        if (!(key instanceof String)) return null;
        Object returnValue = ((Map) values.getValue()).remove(key);
        ((Map) expiresAt.getValue()).remove(key);
        save();
        return returnValue;
    }

    @Override
    public void save() {
        dirty = true; // for fast check at update
        // Persisting is left to storage: the debouncer gets a signal, and flushTo does the actual
        // write when storage calls it.
        storage.saveDebouncer.accept(Boolean.TRUE);
    }

    @Override
    public int size() {
        return ((Map) values.getValue()).size();
    }

    @Override
    public String toString() {
        return entrySet().toString();
    }

    @Override
    public void flushTo(SharedPreferences.Editor preferenceEditor) {
        if (dirty) {
            long now = TimeKt.nowMillis();
            // Expired keys are collected first and removed in a second pass, because removing from
            // the map while iterating its entrySet would throw ConcurrentModificationException.
            Set removedKeys = null;
            for (Object item : ((Map) expiresAt.getValue()).entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                // An entry is due once now reaches its timestamp; for example, a stored 1,600,000
                // is already expired at now 1,600,000.
                if (now >= ((Number) entry.getValue()).longValue()) {
                    if (removedKeys == null) removedKeys = new LinkedHashSet();
                    removedKeys.add(entry.getKey());
                }
            }
            if (removedKeys != null) {
                Iterator iterator = removedKeys.iterator();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    ((Map) expiresAt.getValue()).remove(key);
                    ((Map) values.getValue()).remove(key);
                }
            }

            // Both maps are rewritten even when nothing expired, because dirty means some change
            // has not been saved yet.
            preferenceEditor.putString(key, ((JsonAdapter) adapter.getValue()).toJson((Map) values.getValue()));
            // Expiry times are stored next to the values under a suffixed key
            preferenceEditor.putString(
                    key + "_expire",
                    storage.getStoreTimeMapAdapter().toJson((Map) expiresAt.getValue())
            );
            dirty = false;
        }
    }

    @Override
    public Collection values() {
        return ((Map) values.getValue()).values();
    }

    @Override
    public Object put(String key, Object value, Time ttl) {
        // The key is already typed as String, so no cast is needed; a null ttl leaves any existing
        // expiry for the key unchanged.
        Object returnValue = ((Map) values.getValue()).put(key, value);
        if (ttl != null) ((Map) expiresAt.getValue()).put(key, TimeKt.nowMillis() + ttl.toMillis());
        save();
        return returnValue;
    }

    /**
     * Reports whether any entry is due without removing it, and a true result sets dirty so the
     * next flushTo purges those entries. With no default expiry it returns false, even for entries
     * given a ttl through the three-argument put.
     */
    public boolean hasExpired() {
        boolean isExpired = false;
        if (expiry == null) return false; // never expires
        long now = TimeKt.nowMillis();
        Map expiresAtMap = (Map) expiresAt.getValue();
        if (!expiresAtMap.isEmpty()) {
            Iterator iterator = expiresAtMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                if (now >= ((Number) entry.getValue()).longValue()) {
                    isExpired = true;
                    break;
                }
            }
        }
        dirty = !isExpired ? dirty : true;
        return isExpired;
    }

}
