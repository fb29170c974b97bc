/*
 * Turns any value, null included, into its string form and JSON-quotes it with escapes. For
 * example, 42 becomes "42" and null becomes "null", always as strings.
 */
package ir.tapsell.mediation.billboard.internal;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

/**
 * Writes one argument of a JavaScript call as a quoted string literal.
 */
public final class JsArgumentFormatter implements Function1<Object, CharSequence> {
    public static final JsArgumentFormatter INSTANCE = new JsArgumentFormatter();

    private JsArgumentFormatter() {
    }

    @Override
    public final CharSequence invoke(Object argument) {
        return JSONObject.quote(String.valueOf(argument));
    }
}
