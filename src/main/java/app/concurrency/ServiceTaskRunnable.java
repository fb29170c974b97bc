package app.concurrency;

import com.adivery.sdk.y0;

/**
 * Wraps a y0 target so that one of two static y0 methods runs when the Runnable is executed.
 */
public final class ServiceTaskRunnable implements Runnable {

    public final y0 target;
    public final int kind;

    public ServiceTaskRunnable(y0 serviceHost, int kind) {
        this.kind = kind;
        this.target = serviceHost;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                y0.a(this.target);
                return;
            // Kind 0 selects a above; any other value, such as 1, selects b.
            default:
                y0.b(this.target);
                return;
        }
    }
}
