/*
 * Gathers static helpers that append values to a message prefix and throw a matching exception,
 * plus three interface methods that forward to adivery SDK functions. rethrow lets throwIo raise a
 * checked IOException from a method with no throws clause. None of the static helpers reads kind.
 */
package media.id3;

import com.adivery.sdk.c3_2;
import com.adivery.sdk.d1_2;
import com.adivery.sdk.d3;
import com.adivery.sdk.f2_2;
import com.adivery.sdk.f3;
import com.adivery.sdk.g2;
import com.adivery.sdk.h2;
import com.adivery.sdk.i2_2;
import com.adivery.sdk.s;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.util.HashMap;

import kotlin.reflect.jvm.internal.KotlinReflectionInternalError;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags;

/**
 * Implements several single-method interfaces. kind affects only get.
 */
public final class ThrowingHelper implements c3_2,
    f3, d3 {
  public final int kind;

  public ThrowingHelper(int kind) {
    this.kind = kind;
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(
      final Throwable throwable) throws T {
    // T is erased, so the original Throwable is thrown unchanged; the RuntimeException return type
    // only lets callers write throw rethrow(t).
    throw (T) throwable;
  }

  public static void throwInvalidObject(int value, final String message) throws
      InvalidObjectException {
    // Example: message "Bad size " with value 3 gives "Bad size 3.".
    throw new InvalidObjectException(new StringBuilder(message).append(value).append('.').toString());
  }

  /**
   * Both ints are autoboxed to Integer before they are stored in the raw HashMap.
   */
  public static void putPair(int firstValue, final HashMap map, final String firstKey, final
                              int secondValue, final String secondKey) {
    // If firstKey equals secondKey, the second put replaces firstValue with secondValue.
    map.put(firstKey, firstValue);
    map.put(secondKey, secondValue);
  }
  public static void throwUnsupported(String message) {
    throw new UnsupportedOperationException(message);
  }
  public static void throwIo(final String message, final Object value) {
    try {
      throw new IOException(new StringBuilder(message).append(value).toString());
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }
  public static void throwReflectionError(final String message, final Object first, final Object second,
                                           final Object third) {
    // Only a closing parenthesis follows the three values, so prefix "f(" with "a", ",", "b" gives
    // "f(a,b)".
    throw new KotlinReflectionInternalError(new StringBuilder(message).append(first).append(second).append(third).append(')').toString());
  }

  public static boolean getBooleanFlag(final Flags.BooleanFlagField flag, int flags) {
    final Boolean value = flag.get(flags);
    // If the flag yields null, getClass() throws NullPointerException here, before the return
    // unboxes the value.
    value.getClass();
    return value;
  }

  public static void throwReflection(final String message, final Object value) {
    throw new KotlinReflectionInternalError(new StringBuilder(message).append(value).toString());
  }

  public static void throwReflectionWithMessage(final String message, final Object value) {
    throw new KotlinReflectionInternalError(new StringBuilder(message).append(value).toString());
  }

  public static void throwIllegalState(final String message, final Object value) {
    throw new IllegalStateException(new StringBuilder(message).append(value).toString());
  }

  @Override
  public Object a_6(Object value) {
    return s.a((Throwable) value);
  }

  @Override
  public Object get() {
    // Kinds 3, 5 and 6 each have a case; any other value, 4 included, falls to i2_2.k().
    switch(kind) {
      case 3:
        return f2_2.k();
      case 5:
        return g2.k();
      case 6:
        return h2.k();
      default:
        return i2_2.k();
    }
  }

  @Override
  public void a(Object value) {
    d1_2.a((Void) value);
  }
}
