package invalidation;

import androidx.room.MultiInstanceInvalidationClient;

/**
 * Runnable over one MultiInstanceInvalidationClient. Kind 0 calls b and every other kind calls a,
 * the reverse of the AutoCloser wrapper.
 */
public final class InvalidationRunnable implements Runnable {
    // Selects which of the wrapped calls is made.
    public final int kind;
    public final MultiInstanceInvalidationClient client;

    public InvalidationRunnable(MultiInstanceInvalidationClient multiInstanceInvalidationClient, int kind) {
        this.kind = kind;
        this.client = multiInstanceInvalidationClient;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MultiInstanceInvalidationClient.b(this.client);
                return;
            default:
                MultiInstanceInvalidationClient.a(this.client);
                return;
        }
    }
}
