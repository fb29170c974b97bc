package ir.tapsell.mediation.core.internal;

import kotlin.reflect.KProperty;

/**
 * Typed view of one string entry in TapsellStorage. A missing key reads as defaultValue, and
 * delete removes the key rather than storing the default.
 */
public final class StringPersistedItem implements PersistedItem {

    public final TapsellStorage storage;
    public final String key;
    public final String defaultValue;

    public StringPersistedItem(TapsellStorage storage, String key, String defaultValue) {
        this.storage = storage;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public void delete() {
        storage.remove(key);
    }

    @Override
    public Object get() {
        return storage.getString(key, defaultValue);
    }

    @Override
    public Object getValue(Object thisRef, KProperty property) {
        return get();
    }

    @Override
    public void set(Object value) {
        // Only a String or null passes this cast. Any other type throws ClassCastException.
        storage.put(key, (String) value);
    }

    @Override
    public void setValue(Object thisRef, KProperty property, Object value) {
        set(value);
    }

}
