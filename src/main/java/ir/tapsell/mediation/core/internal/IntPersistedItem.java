/*
 * Ties one storage key to an int with a fallback default, so it can back a Kotlin delegated
 * property: getValue and setValue forward to get and set, which read and write through
 * TapsellStorage.
 */
package ir.tapsell.mediation.core.internal;

import kotlin.reflect.KProperty;

public final class IntPersistedItem implements PersistedItem {

    public final TapsellStorage storage;
    public final String key;
    public final int defaultValue;

    public IntPersistedItem(TapsellStorage storage, String key, int defaultValue) {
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
        return storage.getInt(key, defaultValue);
    }

    @Override
    public Object getValue(Object thisRef, KProperty property) {
        return get();
    }

    @Override
    public void set(Object value) {
        // Any Number is narrowed with intValue, so a Double such as 3.9 is stored as 3; a value
        // that is not a Number throws ClassCastException.
        storage.put(key, ((Number) value).intValue());
    }

    @Override
    public void setValue(Object thisRef, KProperty property, Object value) {
        set(value);
    }

}
