/*
 * Stores one value under a storage key as JSON text, converted by the supplied Moshi adapter or,
 * when none is given, by one built from valueClass. Reads check the storage's pending dirtyValues
 * first and then the SharedPreferences string. They fall back to defaultValue when nothing is
 * stored, no converter is available, parsing yields null or any exception is thrown. Writes
 * serialize the value and pass the text to putString, and failures are logged and dropped.
 */
package ir.tapsell.mediation.core.internal;

import com.squareup.moshi.JsonAdapter;

import ir.tapsell.mediation.core.LogTag;
import ir.tapsell.mediation.core.internal.log.Tlog;

import kotlin.reflect.KProperty;

public final class JsonPersistedItem implements PersistedItem {

    public final TapsellStorage storage;
    public final String key;
    public final Object defaultValue;
    public final JsonAdapter adapter;
    public final Class valueClass;

    public JsonPersistedItem(TapsellStorage storage, String key, Object defaultValue, JsonAdapter adapter, Class valueClass) {
        this.storage = storage;
        this.key = key;
        this.defaultValue = defaultValue;
        this.adapter = adapter;
        this.valueClass = valueClass;
    }

    @Override
    public void delete() {
        storage.remove(key);
    }

    @Override
    public Object get() {
        try {
            // Pending unsaved values take precedence over the persisted ones
            String toBeParsed;
            Object cached = storage.dirtyValues.get(key);
            // Only a pending String is used; a pending value of any other type is ignored and the
            // persisted string is read instead.
            if (cached instanceof String) {
                toBeParsed = (String) cached;
            } else {
                toBeParsed = null;
            }
            if (toBeParsed == null) {
                toBeParsed = storage.sharedPreferences.getString(key, null);
                if (toBeParsed == null) return defaultValue;
            }
            JsonAdapter jsonAdapter = adapter;
            if (jsonAdapter == null) {
                if (valueClass == null) return defaultValue;
                // The built adapter is lenient here, so reads accept JSON that strict parsing
                // would reject, while set builds a non-lenient one.
                jsonAdapter = storage.moshi.adapter(valueClass).lenient();
            }
            Object parsed = jsonAdapter.fromJson(toBeParsed);
            return parsed == null ? defaultValue : parsed;
        } catch (Exception e) {
            // Any parse or storage error is logged and the default is returned, so callers never
            // see an exception from get.
            Tlog.INSTANCE.error(LogTag.INSTANCE.getT_UTILS(), e);
            return defaultValue;
        }
    }

    @Override
    public Object getValue(Object thisRef, KProperty property) {
        return get();
    }

    @Override
    public void set(Object value) {
        try {
            JsonAdapter jsonAdapter = adapter;
            if (jsonAdapter == null) {
                // With neither an adapter nor a class, the value is not written and no error is
                // logged.
                if (valueClass == null) return;
                jsonAdapter = storage.moshi.adapter(valueClass);
            }
            String json = jsonAdapter.toJson(value);
            storage.putString(key, json);
        } catch (Exception e) {
            Tlog.INSTANCE.error(LogTag.INSTANCE.getT_UTILS(), e);
        }
    }

    @Override
    public void setValue(Object thisRef, KProperty property, Object value) {
        set(value);
    }

}
