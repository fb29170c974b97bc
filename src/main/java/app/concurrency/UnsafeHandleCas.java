package app.concurrency;

import com.adivery.sdk.t2;

import sun.misc.Unsafe;

/**
 * Atomically swaps a t2.h field from expected to update, retrying while the field still holds
 * expected by reference; true means this call stored update.
 */
public final class UnsafeHandleCas {
    public static boolean casHandleReplace(Unsafe unsafe, t2.h completion, long offset, t2.h expected, t2.h update) {
        do {
            if (unsafe.compareAndSwapObject(completion, offset, expected, update)) {
                return true;
            }
        } while (unsafe.getObject(completion, offset) == expected);
        return false;
    }
}
