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

      public ErrorListener(Object obj, int i) {
          this.kind = i;
          this.target = obj;
      }

    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        switch (this.kind) {
            case 0:
                ((CompletableEmitter) this.target).tryOnError(new NotificationSoundException("Preparing notification sound failed with error code " + i + ":" + i2));
                return true;
            case 1:
                return tpslag.a((tpslag) this.target, mediaPlayer, i, i2);
            default:
                return y1_2.a((y1_2) this.target, mediaPlayer, i, i2);
        }
    }
}
