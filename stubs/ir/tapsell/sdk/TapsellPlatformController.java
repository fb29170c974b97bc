/*
 * Stands in for ir.tapsell.sdk.TapsellPlatformController, of an older closed SDK that no registry here serves. Only
 * the members this project calls; they do nothing.
 */
package ir.tapsell.sdk;

import android.app.Application;

public class TapsellPlatformController {
    public static void b(Application application, String text) {
    }
}
