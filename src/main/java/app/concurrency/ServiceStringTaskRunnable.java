package app.concurrency;

import com.adivery.sdk.y0;

/**
 * Stores a y0 target with a string so that run can later pass both to y0.a when kind is 0, or to
 * y0.b otherwise.
 */
public final class ServiceStringTaskRunnable implements Runnable {

    public final y0 target;
    public final int kind;
    public final String text;

    public ServiceStringTaskRunnable(y0 serviceHost, String text, int kind) {
        this.kind = kind;
        this.target = serviceHost;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                y0.a(this.target, this.text);
                return;
            // The same text field feeds both branches; only kind decides which method receives it.
            default:
                y0.b(this.target, this.text);
                return;
        }
    }
}
