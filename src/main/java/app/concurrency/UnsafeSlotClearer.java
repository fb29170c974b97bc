package app.concurrency;

import com.adivery.sdk.x2;

import sun.misc.Unsafe;

public final class UnsafeSlotClearer {
    // Clears the field only while it still holds the given slot.
    public static boolean clearSlot(Unsafe unsafe, Object holder, long offset, x2 slot) {
        // Returns false once the field holds anything else; slots are compared by identity, not
        // equals.
        do {
            if (unsafe.compareAndSwapObject(holder, offset, slot, null)) {
                return true;
            }
        } while (unsafe.getObject(holder, offset) == slot);
        return false;
    }
}
