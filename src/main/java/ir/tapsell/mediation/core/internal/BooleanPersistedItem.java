/*
 * Ties one storage key to a boolean with a fallback default, so it can back a Kotlin delegated
 * property: getValue and setValue forward to get and set, which read and write through
 * TapsellStorage.
 */
package ir.tapsell.mediation.core.internal;

import kotlin.reflect.KProperty;

public final class BooleanPersistedItem implements PersistedItem {

    public final TapsellStorage storage;
    public final String key;
    public final boolean defaultValue;

    public BooleanPersistedItem(TapsellStorage storage, String key, boolean defaultValue) {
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
        return storage.getBoolean(key, defaultValue);
    }

    @Override
    public Object getValue(Object thisRef, KProperty property) {
        return get();
    }

    @Override
    public void set(Object value) {
        // The cast throws ClassCastException for a value that is not a Boolean, so callers must
        // pass a Boolean.
        storage.put(key, (Boolean) value);
    }

    @Override
    public void setValue(Object thisRef, KProperty property, Object value) {
        set(value);
    }

}
