/*
 * Gets a Moshi JsonAdapter for a class through AdapterHelper.adapter, passing the Moshi instance,
 * the class and the name.
 */
package ir.tapsell.mediation.billboard.internal;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import helpers.AdapterHelper;

public abstract class MoshiAdapters {
    public static JsonAdapter jsonAdapter(Moshi moshi, Class cls, String name, String value) {
        return AdapterHelper.adapter(moshi, cls, name);
    }
}
