/*
 * Ties one storage key to a float with a fallback default, so it can back a Kotlin delegated
 * property: getValue and setValue forward to get and set, which read and write through
 * TapsellStorage.
 */
package ir.tapsell.mediation.core.internal;

import kotlin.reflect.KProperty;

public final class FloatPersistedItem implements PersistedItem {

    public final TapsellStorage storage;
    public final String key;
    public final float defaultValue;

    public FloatPersistedItem(TapsellStorage storage, String key, float defaultValue) {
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
        return storage.getFloat(key, defaultValue);
    }

    @Override
    public Object getValue(Object thisRef, KProperty property) {
        return get();
    }

    @Override
    public void set(Object value) {
        // Any Number is accepted and narrowed with floatValue, so a Double such as 0.1 is stored
        // at float precision; a value that is not a Number throws ClassCastException.
        storage.put(key, ((Number) value).floatValue());
    }

    @Override
    public void setValue(Object thisRef, KProperty property, Object value) {
        set(value);
    }

}
