package ir.tapsell.mediation.billboard.internal;

import com.google.android.gms.measurement.internal.a_2;

public abstract class MeasurementHelper {
    public static String formatValue(String value, int digits, String withDollar) {
        // Forwards digits first and value second to a_2.b.
        return a_2.b(digits, value);
    }
}
