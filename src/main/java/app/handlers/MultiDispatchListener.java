/*
 * Bundles four unrelated callbacks in one object that holds two untyped references, target and
 * callback, and each method casts them to what its delegate expects. Only the c3_2 method a reads
 * kind, choosing among the q1$c, q1$d and q1$e delegates. The Consumer, SingleOnSubscribe and
 * advertising-id methods ignore kind, so the caller must fill target and callback with the types
 * that the method it will invoke casts them to.
 */
package app.handlers;

import android.app.Application;
import android.content.Context;

import com.adivery.sdk.c3_2;
import com.adivery.sdk.f0;
import com.adivery.sdk.p1;
import com.adivery.sdk.q1;
import com.adivery.sdk.q1$c;
import com.adivery.sdk.q1$d;
import com.adivery.sdk.q1$e;
import com.adivery.sdk.u_2;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Consumer;

import ir.dorravo.notification.messages.downstream.NotificationMessage;
import ir.dorravo.notification.push.NotificationReceivedProducer;
import ir.dorravo.notification.utils.HttpUtils;
import ir.tapsell.sdk.TapsellPlatformController;
import ir.tapsell.sdk.core.TapsellAdvertisingIdProvider;

// One listener type shared by several callbacks; kind selects which body runs.
public final class MultiDispatchListener implements
      SingleOnSubscribe,
      Consumer,
      TapsellAdvertisingIdProvider.AdvertisingIdListener,
      c3_2 {

   public final int kind;
   public final Object target;
   public final Object callback;

   public MultiDispatchListener(Object target, Object callback, int kind) {
      this.kind = kind;
      this.target = target;
      this.callback = callback;
   }

   @Override // com.adivery.sdk.c3_2
   public void a(Object obj) {
      // Only 23 and 24 are explicit, so kind 0 or any other value falls to the q1$e branch, with
      // target cast to f0.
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
      // The Throwable comes from the stream, while the message is the one stored when this
      // listener was built.
      NotificationReceivedProducer.logHandlingError((NotificationReceivedProducer) target, (NotificationMessage) callback, (Throwable) obj);
   }

   @Override // ir.tapsell.sdk.core.TapsellAdvertisingIdProvider.AdvertisingIdListener
   public void onAdIdTermination() {
      TapsellPlatformController.b((Application) target, (String) callback);
   }

   @Override // io.reactivex.SingleOnSubscribe
   public void subscribe(SingleEmitter singleEmitter) {
      HttpUtils.subscribeRequest((HttpUtils) target, (String) callback, singleEmitter);
   }
}
