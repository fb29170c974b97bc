package app.concurrency;

import com.adivery.sdk.v2;

import sun.misc.Unsafe;

public final class UnsafeV2SlotClearer {
    // Clears the field only while it still holds the given slot.
    public static boolean clearV2Slot(Unsafe unsafe, Object holder, long offset, v2 valueSlot) {
        // False means the field already moved on; comparison is by reference identity, never
        // equals.
        do {
            if (unsafe.compareAndSwapObject(holder, offset, valueSlot, null)) {
                return true;
            }
        } while (unsafe.getObject(holder, offset) == valueSlot);
        return false;
    }
}
