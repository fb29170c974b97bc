/*
 * Packages a d1_2 target with a selector so that one of its static entry points can be scheduled
 * as a Runnable and chosen each time run is called.
 */
package app.concurrency;

import com.adivery.sdk.d1_2;

public final class AdTaskRunnable implements Runnable {

    public final d1_2 target;
    public final int kind;

    public AdTaskRunnable(d1_2 adController, int kind) {
        this.kind = kind;
        this.target = adController;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                d1_2.c(this.target);
                return;
            case 1:
                d1_2.b(this.target);
                return;
            // Any kind other than 0 or 1, such as 2 or -1, ends here and calls a.
            default:
                d1_2.a(this.target);
                return;
        }
    }
}
