/*
 * Binds a w0_2 target and a string so that a later run passes that string to one of two static
 * w0_2 methods, picked by the kind fixed at construction.
 */
package app.concurrency;

import com.adivery.sdk.w0_2;

public final class AdapterStringTaskRunnable implements Runnable {

    public final w0_2 target;
    public final int kind;
    public final String text;

    public AdapterStringTaskRunnable(w0_2 adapterHost, String text, int kind) {
        this.kind = kind;
        this.target = adapterHost;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                w0_2.a(this.target, this.text);
                return;
            // Only kind 0 selects a; every other value, for example 1 or 7, calls b with the same
            // text.
            default:
                w0_2.b(this.target, this.text);
                return;
        }
    }
}
