/*
 * Moshi adapter that reads and writes Color.Jsonized as a hex color string. It uses ColorParser in
 * both directions, so a written value reads back as the same color.
 */
package ir.tapsell.mediation.billboard.internal;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import helpers.AdapterHelper;

import ir.tapsell.mediation.billboard.ad.Color;

import java.io.IOException;

import kotlin.Result;
import kotlin.ResultKt;

public final class ColorJsonAdapter extends JsonAdapter {
    @Override
    public final void toJson(JsonWriter writer, Object value) throws IOException {
        Color.Jsonized color = (Color.Jsonized) value;
        if (color != null) {
            writer.value(ColorParser.formatColor(color.value));
        } else {
            // A null color is rejected instead of being written as JSON null.
            AdapterHelper.fail("Check failed.");
        }
    }

    @Override
    public final Object fromJson(JsonReader reader) throws IOException {
        Object result;
        // Any token other than a string, JSON null included, is skipped and read as no color
        // instead of raising an error.
        if (reader.peek() != JsonReader.Token.STRING) { reader.skipValue(); return null; }
        Throwable failure = null;
        try {
            String nextString = reader.nextString();
            result = new Color.Jsonized(ColorParser.parseColor(nextString));
        } catch (Throwable error) {
            result = null;
            failure = error;
        }
        if (failure == null) {
            return result;
        }
        // Any parse failure, such as a bad length or a missing prefix, is wrapped in a
        // JsonDataException.
        throw new JsonDataException(failure);
    }
}
