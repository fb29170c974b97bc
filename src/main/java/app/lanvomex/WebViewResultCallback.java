package app.lanvomex;

import android.webkit.ValueCallback;

import com.adivery.mediation.AdcolonyWebViewClient;
import com.adivery.mediation.ChartboostWebViewClient;
import com.adivery.mediation.ISWebViewClient;
import com.adivery.mediation.MBridgeWebViewClient;
import com.adivery.mediation.StartIOWebViewClient;
import com.adivery.mediation.UnityAdsWebViewClient;

/**
 * Receives a value through the platform ValueCallback interface and forwards it as a String to the
 * static b method of one of six WebViewClient classes, chosen by kind.
 */
public final class WebViewResultCallback implements ValueCallback {

    public final int kind;

    public WebViewResultCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onReceiveValue(Object result) {
        // The String cast accepts null but throws ClassCastException for any other non-String
        // result.
        switch (this.kind) {
            // Kind numbers 0 to 4 map, in order, to AdcolonyWebViewClient,
            // ChartboostWebViewClient, ISWebViewClient, MBridgeWebViewClient and
            // StartIOWebViewClient.
            case 0:
                AdcolonyWebViewClient.b((String) result);
                return;
            case 1:
                ChartboostWebViewClient.b((String) result);
                return;
            case 2:
                ISWebViewClient.b((String) result);
                return;
            case 3:
                MBridgeWebViewClient.b((String) result);
                return;
            case 4:
                StartIOWebViewClient.b((String) result);
                return;
            // Kind 5, and any value outside 0 to 4, goes to UnityAdsWebViewClient.
            default:
                UnityAdsWebViewClient.b((String) result);
                return;
        }
    }
}
