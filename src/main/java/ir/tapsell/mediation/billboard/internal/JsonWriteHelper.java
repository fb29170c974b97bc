package ir.tapsell.mediation.billboard.internal;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import okhttp3.a_2;

public abstract class JsonWriteHelper {
    public static void write(boolean flag, JsonAdapter adapter, JsonWriter writer, String string) throws IOException {
        // Forwards all four arguments to a_2.r. Any IOException propagates to the caller.
        a_2.r(flag, adapter, writer, string);
    }
}
