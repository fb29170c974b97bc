package app.concurrency;

import com.adivery.sdk.t2;

import sun.misc.Unsafe;

public final class UnsafeObjectCas {
    // Sets the field only while it is still null; retries on spurious failure.
    public static boolean casObjectIfNull(Unsafe unsafe, t2 taskState, long offset, Object value) {
        // Returns false only once the field is seen non-null; a set value is never overwritten.
        do {
            if (unsafe.compareAndSwapObject(taskState, offset, null, value)) {
                return true;
            }
        } while (unsafe.getObject(taskState, offset) == null);
        return false;
    }
}
