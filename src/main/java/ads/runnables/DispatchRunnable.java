/*
 * Defers one of many static calls behind a single Runnable. The constructor stores two untyped
 * arguments and an int selector, and run() picks the target by that selector and casts both
 * arguments to the types that target takes. Callers must pair each kind with arguments of matching
 * runtime types, since a mismatch shows up only when run() executes, as a ClassCastException. All
 * three fields are final, so an instance repeats the same call every time it runs.
 */
package ads.runnables;

import android.content.Context;
import android.location.LocationManager;
import android.view.View;

import com.adivery.sdk.LocationJobService;
import com.adivery.sdk.b1;
import com.adivery.sdk.h1;
import com.adivery.sdk.j0;
import com.adivery.sdk.k;
import com.adivery.sdk.networks.adivery.AdActivity;
import com.adivery.sdk.p0_2;
import com.adivery.sdk.p1;
import com.adivery.sdk.w0_2;
import com.adivery.sdk.x;
import com.adivery.sdk.x0;
import com.adivery.sdk.y0;
import com.adivery.sdk.z0;

import ir.dorravo.internal.MainThreadExecutor;
import ir.dorravo.internal.log.Mlog;
import ir.dorravo.notification.core.NamedWorker;
import ir.dorravo.notification.utils.MetrixNotificationUnhandledException;
import ir.tapsell.mediation.core.internal.UiThreadExecutor;
import ir.tapsell.sdk.core.TapsellAdvertisingIdProvider;
import ir.tapsell.sdk.tpslbf;

import java.util.concurrent.CountDownLatch;

import kotlin.jvm.functions.Function0;

public final class DispatchRunnable implements Runnable {
  /**
   * Selects the call that run() makes; it cannot change after construction.
   */
  public final int kind;

  /**
   * Its required type depends on kind, for example a Context for kinds 8, 9, 11 and 12.
   */
  public final Object first;

  public final Object second;

  /**
   * Parameter order differs from field order: first, second, then kind.
   */
  public DispatchRunnable(Object first, Object second, int kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  @Override
  public final void run() {
    // Kinds 3-5 and 8-19 have their own cases. Any other value, negatives included, reaches the default
    // AdActivity call, with first taken as p1 and second as Context.
    switch(kind) {
      case 3:
        MainThreadExecutor.runSafely((Runnable) first, (MainThreadExecutor) second);
      break;
      case 4:
        // Cases 4 and 5 both call runSafely. The overload is picked by the static type of first
        // (Runnable here, Function0 in case 5), so these casts must stay.
        UiThreadExecutor.runSafely((Runnable) first, (UiThreadExecutor) second);
      break;
      case 5:
        UiThreadExecutor.runSafely((Function0) first, (UiThreadExecutor) second);
      break;
      case 8:
        TapsellAdvertisingIdProvider.b((Context) first, (TapsellAdvertisingIdProvider.AdvertisingIdListener) second);
      break;
      case 9:
        TapsellAdvertisingIdProvider.a((Context) first, (tpslbf) second);
      break;
      case 10:
        LocationJobService.a((LocationManager) first, (LocationJobService) second);
      break;
      case 11:
        h1.a((Context) first, (CountDownLatch) second);
      break;
      case 12:
        j0.a((Context) first, (String) second);
      break;
      case 13:
        k.b((k) first, (View) second);
      break;
      case 14:
        p0_2.a((String) first, (p0_2) second);
      break;
      case 15:
        w0_2.a((w0_2) first, (View) second);
      break;
      case 16:
        x0.a((x0) first, (x) second);
      break;
      case 17:
        y0.a((y0) first, (b1) second);
      break;
      case 18:
        z0.a((z0) first, (x) second);
      break;
      case 19:
        // Kind 19 runs second and catches any Throwable, Errors included, so nothing propagates
        // out of run().
        try {
          ((Runnable) second).run();
        } catch (Throwable e) {
          // The failure is logged through Mlog.wtf wrapped in
          // MetrixNotificationUnhandledException, and first must be a NamedWorker even though only
          // this catch path reads it.
          Mlog.INSTANCE.wtf("Unhandled error occurred in " + ((NamedWorker) first).getName(), new MetrixNotificationUnhandledException(e));
        }
      break;
      default:
        AdActivity.a_2.a((p1) first, (Context) second);
    }
  }
}
