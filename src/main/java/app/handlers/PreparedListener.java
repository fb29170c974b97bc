/*
 * Handles a MediaPlayer finishing preparation: kind 0 starts playback and completes a
 * CompletableEmitter, and any other kind passes the player and an ImageView to y1_2.a.
 */
package app.handlers;

import android.media.MediaPlayer;
import android.widget.ImageView;

import com.adivery.sdk.y1_2;

import io.reactivex.CompletableEmitter;

public final class PreparedListener implements
    MediaPlayer.OnPreparedListener {

    public final int kind;
    public final Object target;
    public final Object callback;

    public PreparedListener(Object target, Object callback, int kind) {
        this.kind = kind;
        this.target = target;
        this.callback = callback;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
        switch (kind) {
            case 0:
                // A disposed emitter has no subscriber left, so the sound is neither started nor
                // completed; the player started here is the stored callback, not the mediaPlayer
                // argument.
                if (!((CompletableEmitter) target).isDisposed()) {
                    ((MediaPlayer) callback).start();
                    ((CompletableEmitter) target).onComplete();
                }
                return;
            default:
                y1_2.a((y1_2) this.target, (ImageView) this.callback, mediaPlayer);
                return;
        }
    }

}
