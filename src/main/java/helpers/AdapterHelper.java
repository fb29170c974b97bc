/*
 * Static helpers for the billboard adapters: two that always throw, one that logs an error without
 * throwing, and a Moshi adapter lookup.
 */
package helpers;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import ir.tapsell.mediation.billboard.internal.BillboardLogTags;
import ir.tapsell.mediation.core.internal.TapsellException;
import ir.tapsell.mediation.core.internal.log.Tlog;

import java.util.Collections;

import kotlin.NoWhenBranchMatchedException;

public final class AdapterHelper {
    private AdapterHelper() {
    }

    // Always throws, as a failed check does.
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    // Always throws, as a when with no matching branch does.
    public static void unreachable() {
        throw new NoWhenBranchMatchedException();
    }

    // Logs the error and returns; the caller gives up on its work.
    public static void logError(String message) {
        // The message is also wrapped in a TapsellException, so the log entry carries a throwable.
        Tlog.INSTANCE.error(BillboardLogTags.TAG, message, new TapsellException(message));
    }

    public static JsonAdapter adapter(Moshi moshi, Class cls, String name) {
        // No qualifier annotations are passed, so the plain adapter for cls is returned.
        return moshi.adapter(cls, Collections.emptySet(), name);
    }
}
