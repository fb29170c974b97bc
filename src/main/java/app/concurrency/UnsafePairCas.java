package app.concurrency;

import com.adivery.sdk.t2;

import sun.misc.Unsafe;

/**
 * Replaces a t2.h field of a t2 object through Unsafe, looping while it still equals expected and
 * returning false once another value is seen.
 */
public final class UnsafePairCas {
    public static boolean casPairReplace(Unsafe unsafe, t2 taskState, long offset, t2.h expected, t2.h update) {
        do {
            if (unsafe.compareAndSwapObject(taskState, offset, expected, update)) {
                return true;
            }
        } while (unsafe.getObject(taskState, offset) == expected);
        return false;
    }
}
