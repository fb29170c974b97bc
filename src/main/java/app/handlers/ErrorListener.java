/*
 * Routes MediaPlayer errors by kind: kind 0 fails a CompletableEmitter, kind 1 goes to tpslag.a,
 * and any other kind goes to y1_2.a, so target must match that kind's cast.
 */
package app.handlers;

import android.media.MediaPlayer;

import com.adivery.sdk.y1_2;

import io.reactivex.CompletableEmitter;

import ir.dorravo.notification.push.NotificationSoundException;
import ir.tapsell.sdk.tpslag;

public final class ErrorListener implements
        MediaPlayer.OnErrorListener {

      public final int kind;
      public final Object target;

      public ErrorListener(Object target, int kind) {
          this.kind = kind;
          this.target = target;
      }

    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        switch (this.kind) {
            // tryOnError does nothing to an emitter that has already ended; for what 1 and extra
            // -1004 the message ends in "1:-1004".
            case 0:
                ((CompletableEmitter) this.target).tryOnError(new NotificationSoundException("Preparing notification sound failed with error code " + what + ":" + extra));
                // Returning true marks the error as handled, so MediaPlayer calls no completion
                // listener after it.
                return true;
            case 1:
                return tpslag.a((tpslag) this.target, mediaPlayer, what, extra);
            default:
                return y1_2.a((y1_2) this.target, mediaPlayer, what, extra);
        }
    }
}
