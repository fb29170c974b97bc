package invalidation;

import androidx.room.AutoCloser;

/**
 * Runnable over one AutoCloser. Kind 0 calls a, and every other kind calls b.
 */
public final class AutoCloserRunnable implements Runnable {
    // Selects which of the wrapped calls is made.
    public final int kind;
    public final AutoCloser closer;

    public AutoCloserRunnable(AutoCloser autoCloser, int kind) {
        this.kind = kind;
        this.closer = autoCloser;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AutoCloser.a(this.closer);
                return;
            // Out-of-range kinds are not rejected; they run b.
            default:
                AutoCloser.b(this.closer);
                return;
        }
    }
}
