package ads.runnables;

import android.content.Context;
import android.location.LocationManager;
import android.view.View;

import androidx.work.impl.StartStopToken;
import androidx.work.impl.background.greedy.TimeLimiter;
import androidx.work.impl.constraints.trackers.ConstraintTracker;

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

import ir.dorravo.m.b;
import ir.dorravo.notification.g.q;
import ir.dorravo.notification.core.d;
import ir.dorravo.notification.inapp.InAppMessageContent;
import ir.dorravo.notification.messages.downstream.InAppMessage;
import ir.tapsell.mediation.billboard.internal.tpsle;
import ir.tapsell.mediation.billboard.internal.tpslex;
import ir.tapsell.mediation.billboard.internal.tpslf;
import ir.tapsell.mediation.billboard.internal.tpslhu;
import ir.tapsell.mediation.core.internal.tpslc;
import ir.tapsell.sdk.core.TapsellAdvertisingIdProvider;
import ir.tapsell.sdk.tpslbf;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import kotlin.jvm.functions.Function0;

/**
 * Runs one of many two-argument static calls chosen by kind. Each case casts first and second, so
 * the caller must match the argument types to kind. A mismatch throws ClassCastException in run,
 * not in the constructor.
 */
public final class DispatchRunnable implements Runnable {
  public final int kind;

  public final Object first;

  public final Object second;

  public DispatchRunnable(Object first, Object second, int kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  @Override
  public final void run() {
    // Kinds 0 to 19 have their own cases. Any other value, negatives included, reaches the default
    // AdActivity call, with first taken as p1 and second as Context.
    switch(kind) {
      case 0:
        TimeLimiter.a((TimeLimiter) first, (StartStopToken) second);
      break;
      case 1:
        tpslf.tpsla((tpslf) first, (tpsle) second);
      break;
      case 2:
        tpslhu.tpsla((tpslex) first, (tpslhu) second);
      break;
      case 3:
        b.a((Runnable) first, (b) second);
      break;
      case 4:
        // Cases 4 and 5 both call tpslc.tpsla. The overload is picked by the static type of first
        // (Runnable here, Function0 in case 5), so these casts must stay.
        tpslc.tpsla((Runnable) first, (tpslc) second);
      break;
      case 5:
        tpslc.tpsla((Function0) first, (tpslc) second);
      break;
      case 6:
        ConstraintTracker.a((List) first, (ConstraintTracker) second);
      break;
      case 7:
        q.a_2.b((InAppMessage) first, (InAppMessageContent) second);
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
        d.a((d) first, (Runnable) second);
      break;
      default:
        AdActivity.a_2.a((p1) first, (Context) second);
    }
  }
}
