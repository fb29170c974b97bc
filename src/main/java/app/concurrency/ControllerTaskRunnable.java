/*
 * Defers a call on an x0 target until the Runnable is executed, with the kind field choosing among
 * three static x0 methods: 0 runs e and 1 runs c.
 */
package app.concurrency;

import com.adivery.sdk.x0;

public final class ControllerTaskRunnable implements Runnable {

    public final x0 target;
    public final int kind;

    public ControllerTaskRunnable(x0 controllerHost, int kind) {
        this.kind = kind;
        this.target = controllerHost;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                x0.e(this.target);
                return;
            case 1:
                x0.c(this.target);
                return;
            // All other kind values fall through to d, so 2 and negative numbers behave alike.
            default:
                x0.d(this.target);
                return;
        }
    }
}
