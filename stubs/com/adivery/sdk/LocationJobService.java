/*
 * Stands in for com.adivery.sdk.LocationJobService, of a closed ad SDK that no registry here serves. Only the
 * members this project calls; they do nothing.
 */
package com.adivery.sdk;

import android.location.LocationManager;

public class LocationJobService {
    public static void a(LocationManager manager, LocationJobService service) {
    }
}
