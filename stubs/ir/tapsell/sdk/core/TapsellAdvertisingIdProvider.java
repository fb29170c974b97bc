/*
 * Stands in for ir.tapsell.sdk.core.TapsellAdvertisingIdProvider, of an older closed SDK that no registry here serves. Only
 * the members this project calls; they do nothing.
 */
package ir.tapsell.sdk.core;

import android.content.Context;
import ir.tapsell.sdk.tpslbf;

public class TapsellAdvertisingIdProvider {
    public interface AdvertisingIdListener {
        void onAdIdTermination();
    }

    public static void b(Context context, AdvertisingIdListener listener) {
    }

    public static void a(Context context, tpslbf value) {
    }
}
