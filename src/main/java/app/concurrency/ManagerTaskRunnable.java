package app.concurrency;

import com.adivery.sdk.z0;

/**
 * Lets a static z0 call be queued as a Runnable; run calls z0.d on the target when kind is 0.
 */
public final class ManagerTaskRunnable implements Runnable {

    public final z0 target;
    public final int kind;

    public ManagerTaskRunnable(z0 managerHost, int kind) {
        this.kind = kind;
        this.target = managerHost;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                z0.d(this.target);
                return;
            // Any other kind, for example 1, calls c instead.
            default:
                z0.c(this.target);
                return;
        }
    }
}
