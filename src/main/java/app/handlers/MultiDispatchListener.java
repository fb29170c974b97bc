package app.handlers;

import android.app.Application;
import android.content.Context;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.FlagSet;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.privacysandbox.ads.adservices.java.internal.CoroutineAdapterKt;
import androidx.work.WorkerKt;

import com.adivery.sdk.c3_2;
import com.adivery.sdk.f0;
import com.adivery.sdk.p1;
import com.adivery.sdk.q1;
import com.adivery.sdk.q1$c;
import com.adivery.sdk.q1$d;
import com.adivery.sdk.q1$e;
import com.adivery.sdk.u_2;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import io.reactivex.CompletableOnSubscribe;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Consumer;

import ir.dorravo.analytics.UserIdListener;
import ir.dorravo.analytics.webbridge.MetrixBridgeInstance;
import ir.dorravo.notification.messages.downstream.NotificationMessage;
import ir.dorravo.notification.utils.HttpUtils;
import ir.tapsell.sdk.TapsellPlatformController;
import ir.tapsell.sdk.core.TapsellAdvertisingIdProvider;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.Deferred;

// One listener type shared by several callbacks; kind selects which body runs.
public final class MultiDispatchListener implements
      SingleOnSubscribe,
      Consumer,
      CompletableOnSubscribe,
      UserIdListener,
      ir.dorravo.attribution.UserIdListener,
      OnCompleteListener,
      CallbackToFutureAdapter.Resolver,
      SynchronizationGuard.CriticalSection,
      TapsellAdvertisingIdProvider.AdvertisingIdListener,
      DefaultTrackSelector.TrackInfo.Factory,
      ListenerSet.Event,
      ListenerSet.IterationFinishedEvent,
      c3_2 {

   /**
    * Selects which body each interface method runs. Values a switch does not list fall to its
    * default branch, so a wrong kind runs the default body rather than failing.
    */
   public final int kind;
   /**
    * target and callback are untyped and cast only inside each branch. A mismatched pair therefore
    * throws ClassCastException when the callback fires, not when the object is built.
    */
   public final Object target;
   public final Object callback;

   /**
    * Argument order is target, callback, kind. The same instance can be handed to any of the
    * implemented interfaces, but only the kinds its branches expect make sense.
    */
   public MultiDispatchListener(Object target, Object callback, int kind) {
      this.kind = kind;
      this.target = target;
      this.callback = callback;
   }

   @Override // com.adivery.sdk.c3_2
   public void a(Object obj) {
      // Only 23 and 24 are named here. Every other kind, including those meant for other
      // interfaces, reaches the q1$e branch.
      switch (kind) {
         case 23:
            q1$c.a((u_2) target, (Context) callback, (p1) obj);
            return;
         case 24:
            q1$d.a((q1) target, (Context) callback, (p1) obj);
            return;
         default:
            q1$e.a((f0) target, (Context) callback, (p1) obj);
            return;
      }
   }

   @Override // io.reactivex.functions.Consumer
   public void accept(Object obj) {
      // kind is ignored; the received Throwable is always forwarded with target and callback.
      ir.dorravo.notification.m.d.a((ir.dorravo.notification.m.d) target, (NotificationMessage) callback, (Throwable) obj);
   }

   @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
   public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
      // Only kind 15 treats target as a Deferred. Any other kind needs an Executor target and a
      // Function0 callback.
      switch (kind) {
         case 15:
            return CoroutineAdapterKt.a((Deferred) target, callback, completer);
         default:
            return WorkerKt.c((Executor) target, (Function0) callback, completer);
      }
   }

   @Override // androidx.media3.exoplayer.trackselection.DefaultTrackSelector.TrackInfo.Factory
   public List create(int rendererIndex, TrackGroup trackGroup, int[] formatSupports) {
      // Both branches need Parameters as target. Kind 13 needs an int[] callback, and any other
      // kind needs a String.
      switch (kind) {
         case 13:
            return DefaultTrackSelector.c((DefaultTrackSelector.Parameters) target, (int[]) callback, rendererIndex, trackGroup, formatSupports);
         default:
            return DefaultTrackSelector.f((DefaultTrackSelector.Parameters) target, (String) callback, rendererIndex, trackGroup, formatSupports);
      }
   }

   @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
   public Object execute() {
      // Kind 16 passes callback as an Iterable; any other kind needs a HashMap.
      switch (kind) {
         case 16:
            return Uploader.e((Uploader) target, (Iterable) callback);
         default:
            return Uploader.h((Uploader) target, (HashMap) callback);
      }
   }

   @Override // androidx.media3.common.util.ListenerSet.Event
   public void invoke(Object obj) {
      // Each listed kind expects a different payload type in callback. Kind 4 is not listed, so it
      // goes to the TrackSelectionParameters branch like every other unlisted value.
      switch (kind) {
         case 2:
            DefaultAnalyticsCollector.k0((AnalyticsListener.EventTime) target, (PlaybackParameters) callback, (AnalyticsListener) obj);
            return;
         case 3:
            DefaultAnalyticsCollector.e((AnalyticsListener.EventTime) target, (Player.Commands) callback, (AnalyticsListener) obj);
            return;
         case 5:
            DefaultAnalyticsCollector.g0((AnalyticsListener.EventTime) target, (AudioAttributes) callback, (AnalyticsListener) obj);
            return;
         case 6:
            DefaultAnalyticsCollector.f((AnalyticsListener.EventTime) target, (Metadata) callback, (AnalyticsListener) obj);
            return;
         case 7:
            DefaultAnalyticsCollector.N((AnalyticsListener.EventTime) target, (Tracks) callback, (AnalyticsListener) obj);
            return;
         case 8:
            DefaultAnalyticsCollector.m((AnalyticsListener.EventTime) target, (List) callback, (AnalyticsListener) obj);
            return;
         case 9:
            DefaultAnalyticsCollector.i0((AnalyticsListener.EventTime) target, (DeviceInfo) callback, (AnalyticsListener) obj);
            return;
         case 10:
            DefaultAnalyticsCollector.t((AnalyticsListener.EventTime) target, (VideoSize) callback, (AnalyticsListener) obj);
            return;
         case 11:
            DefaultAnalyticsCollector.k((AnalyticsListener.EventTime) target, (CueGroup) callback, (AnalyticsListener) obj);
            return;
         default:
            DefaultAnalyticsCollector.x((AnalyticsListener.EventTime) target, (TrackSelectionParameters) callback, (AnalyticsListener) obj);
            return;
      }
   }

   @Override // ir.tapsell.sdk.core.TapsellAdvertisingIdProvider.AdvertisingIdListener
   public void onAdIdTermination() {
      // kind is ignored; target must be an Application and callback a String.
      TapsellPlatformController.b((Application) target, (String) callback);
   }

   @Override // com.google.android.gms.tasks.OnCompleteListener
   public void onComplete(Task task) {
      ir.dorravo.notification.j.i.e.a((SingleEmitter) target, (ir.dorravo.notification.j.i.e) callback, task);
   }

   @Override // ir.dorravo.analytics.UserIdListener
   public void onUserIdReceived(String str) {
      // Kind 20 goes to the analytics bridge, and any other kind to the attribution bridge; both
      // need a String callback.
      switch (kind) {
         case 20:
            MetrixBridgeInstance.a((MetrixBridgeInstance) target, (String) callback, str);
            return;
         default:
            ir.dorravo.attribution.webbridge.MetrixBridgeInstance.a((ir.dorravo.attribution.webbridge.MetrixBridgeInstance) target,
                  (String) callback, str);
            return;
      }
   }

   @Override // io.reactivex.SingleOnSubscribe
   public void subscribe(SingleEmitter singleEmitter) {
      HttpUtils.a((HttpUtils) target, (String) callback, singleEmitter);
   }

   @Override // androidx.media3.common.util.ListenerSet.IterationFinishedEvent
   public void invoke(Object obj, FlagSet flagSet) {
      // This two-argument invoke serves IterationFinishedEvent and ignores kind, unlike the
      // one-argument overload.
      DefaultAnalyticsCollector.A((DefaultAnalyticsCollector) target, (Player) callback, (AnalyticsListener) obj, flagSet);
   }
}
