package app.concurrency;

import com.adivery.sdk.t2;

import sun.misc.Unsafe;

/**
 * Installs a t2.h completion into a field of t2 only if that field still holds expected by
 * reference, retrying until it succeeds or the field changes.
 */
public final class UnsafeValueCas {
    public static boolean casValueReplace(Unsafe unsafe, t2 taskState, long offset, Object expected, t2.h completion) {
        do {
            if (unsafe.compareAndSwapObject(taskState, offset, expected, completion)) {
                return true;
            }
        } while (unsafe.getObject(taskState, offset) == expected);
        return false;
    }
}
