/*
 * Holds an x0 target and a string until run, which forwards both to x0.a when kind is 0 and to
 * x0.b otherwise.
 */
package app.concurrency;

import com.adivery.sdk.x0;

public final class ControllerStringTaskRunnable implements Runnable {

    public final x0 target;
    public final int kind;
    public final String text;

    public ControllerStringTaskRunnable(x0 controllerHost, String text, int kind) {
        this.kind = kind;
        this.target = controllerHost;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                x0.a(this.target, this.text);
                return;
            // The text is passed exactly as stored, so a null given to the constructor reaches b
            // unchanged.
            default:
                x0.b(this.target, this.text);
                return;
        }
    }
}
