package app.concurrency;

import com.adivery.sdk.t2;

import sun.misc.Unsafe;

public final class UnsafeNodeCas {
    // Sets the field only while it is still null; retries on spurious failure.
    public static boolean casNodeIfNull(Unsafe unsafe, t2 taskState, long offset, t2.a_2 waiter) {
        // Gives up only once the field is seen non-null, so a stored value is never replaced.
        do {
            if (unsafe.compareAndSwapObject(taskState, offset, null, waiter)) {
                return true;
            }
        } while (unsafe.getObject(taskState, offset) == null);
        return false;
    }
}
