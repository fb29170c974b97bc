package app.concurrency;

import com.adivery.sdk.z0;

/**
 * Carries a z0 target and a string to a later run, which hands both to z0.b for kind 0 and to z0.a
 * otherwise.
 */
public final class ManagerStringTaskRunnable implements Runnable {

    public final z0 target;
    public final int kind;
    public final String text;

    public ManagerStringTaskRunnable(z0 managerHost, String text, int kind) {
        this.kind = kind;
        this.target = managerHost;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                z0.b(this.target, this.text);
                return;
            // Every value but 0 lands here, so kinds 1 and 5 both call a.
            default:
                z0.a(this.target, this.text);
                return;
        }
    }
}
