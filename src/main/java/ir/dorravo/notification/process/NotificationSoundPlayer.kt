package ir.dorravo.notification.process

import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import io.reactivex.Completable
import ir.dorravo.notification.core.NotificationSchedulers
import ir.dorravo.notification.push.NotificationBuildException
import ir.dorravo.notification.push.NotificationSoundException
import ir.dorravo.notification.utils.rx.justDo
import ir.dorravo.utils.common.Time
import java.util.concurrent.TimeUnit

/**
 * This class plays the notification sound in a custom way.
 * The sound is played directly using [MediaPlayer] and is stopped after [duration].
 */
internal class NotificationSoundPlayer(private val sourceUri: String, private val duration: Time) {

    @Throws(NotificationBuildException::class)
    fun prepare(): Completable {
        // Created outside create() so that doOnComplete can reach the same instance to stop it.
        val player = MediaPlayer()
        return Completable.create { emitter ->
            player.apply {
                // Configure the audio attributes so the sound is played as a notification event
                // on the notification stream.
                // TODO is using legacy stream necessary?
                setAudioAttributes(AudioAttributes.Builder()
                                       .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                       .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
                                       .setLegacyStreamType(AudioManager.STREAM_NOTIFICATION)
                                       .build())

                // Specify audio resource URI
                setDataSource(sourceUri)

                setOnPreparedListener {
                    // If the subscriber disposed before preparation finished, the sound is never
                    // started, nothing completes and the player is released.
                    if (!emitter.isDisposed()) {
                        // Once preparation is completed, play audio and complete the [Completable]
                        player.start()
                        emitter.onComplete()
                    } else player.release()
                }

                // tryOnError does not throw if the stream is already disposed or terminated.
                // Returning true marks the error as handled, so MediaPlayer does not also call a
                // completion listener.
                setOnErrorListener { mp: MediaPlayer, what: Int, extra: Int ->
                    // If preparation failed, signal an error that the audio couldn't be played
                    emitter.tryOnError(
                        NotificationSoundException("Preparing notification sound failed with error code $what:$extra")
                    )
                    true
                }

                // Asynchronously prepare player
                prepareAsync()
            }
        }
            .doOnError { player.release() }
            .doOnComplete { scheduleStop(player) }
    }

    /**
     * Reserves a timer to stop and release the [player] after [duration] of its start.
     */
    private fun scheduleStop(player: MediaPlayer) {
        // The timer is scheduled only after playback started, so duration counts from start; a
        // failed preparation never schedules a stop.
        Completable.timer(duration.toMillis(), TimeUnit.MILLISECONDS, NotificationSchedulers.computationScheduler)
            .justDo("Notification") {
                // Skips stop() when playback already ended before the timer fired.
                if (player.isPlaying) player.stop()
                player.release()
            }
    }
}
