/*
 * Ties one storage key to a long with a fallback default, so it can back a Kotlin delegated
 * property: getValue and setValue forward to get and set, which read and write through
 * TapsellStorage.
 */
package ir.tapsell.mediation.core.internal;

import kotlin.reflect.KProperty;

public final class LongPersistedItem implements PersistedItem {

    public final TapsellStorage storage;
    public final String key;
    public final long defaultValue;

    public LongPersistedItem(TapsellStorage storage, String key, long defaultValue) {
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
        return storage.getLong(key, defaultValue);
    }

    @Override
    public Object getValue(Object thisRef, KProperty property) {
        return get();
    }

    @Override
    public void set(Object value) {
        // Any Number is narrowed with longValue, so a Double such as 2.7 is stored as 2; a value
        // that is not a Number throws ClassCastException.
        storage.put(key, ((Number) value).longValue());
    }

    @Override
    public void setValue(Object thisRef, KProperty property, Object value) {
        set(value);
    }

}
