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
    // The cast is unchecked and erased, so any Throwable, checked ones included, leaves without a
    // throws clause. The return type lets callers write throw rethrow(t).
    throw (T) throwable;
  }

  public static void throwInvalidObject(int i, final String string2) throws
      InvalidObjectException {
    // The message is the prefix, the number, then a period, so "size " with 3 gives "size 3.".
    throw new InvalidObjectException(new StringBuilder(string2).append(i).append('.').toString());
  }

  public static void putPair(int c, final HashMap hashMap, final String string, final
                              int c2, final String string2) {
    // If string equals string2, the second put replaces c with c2.
    hashMap.put(string, c);
    hashMap.put(string2, c2);
  }
  public static void throwUnsupported(String string) {
    throw new UnsupportedOperationException(string);
  }
  public static void throwIo(final String string, final Object obj) {
    try {
      // The IOException is caught at once and rethrown undeclared, so callers need not handle it.
      throw new IOException(new StringBuilder(string).append(obj).toString());
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }
  public static void throwReflectionError(final String string, final Object obj, final Object obj2,
                                           final Object obj3) {
    throw new KotlinReflectionInternalError(new StringBuilder(string).append(obj).append(obj2).append(obj3).append(')').toString());
  }

  public static boolean getBooleanFlag(final Flags.BooleanFlagField flagImpl, int c) {
    final Boolean boolean1 = flagImpl.get(c);
    // A null flag value fails here with NullPointerException, before unboxing.
    boolean1.getClass();
    return boolean1;
  }

  public static void throwReflection(final String string, final Object obj) {
    throw new KotlinReflectionInternalError(new StringBuilder(string).append(obj).toString());
  }

  public static void throwReflectionWithMessage(final String string, final Object obj) {
    final String string2 = new StringBuilder(string).append(obj).toString();
    throw new KotlinReflectionInternalError(string2);
  }

  public static void throwIllegalState(final String string, final Object obj) {
    final String string2 = new StringBuilder(string).append(obj).toString();
    throw new IllegalStateException(string2.toString());
  }

  @Override
  public Object a_6(Object value) {
    return s.a((Throwable) value);
  }

  @Override
  public Object get() {
    // Only kinds 3, 5 and 6 have their own cases. Every other kind, 0 included, returns i2_2.k().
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
