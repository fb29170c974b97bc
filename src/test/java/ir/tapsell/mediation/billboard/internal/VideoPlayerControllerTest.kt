/*
 * Plays a served 8-second WAV through VideoPlayerController and checks the order of its callbacks.
 * Playing and ended listeners go onto the PlaybackConfig before the controller is built. The
 * quartile listener reads the controller's player position, so it is added after construction. The
 * test then sets the media item, prepares and plays, and advances Robolectric's main looper in 100
 * ms steps until "ended" is heard.
 */
package ir.tapsell.mediation.billboard.internal

import android.os.Looper
import androidx.media3.common.MediaItem
import ir.tapsell.mediation.billboard.BillboardInitializer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import testing.ManifestProvidersRunner
import java.time.Duration

/**
 * The real ExoPlayer plays on Robolectric's clock. Its media is an 8 s mu-law WAV served by the
 * stand-in: no renderer here decodes it, so the player keeps time on its own clock.
 */
@RunWith(ManifestProvidersRunner::class)
class VideoPlayerControllerTest {
    /**
     * Builds a 44-byte RIFF header followed by zeroed data. The data is mono, one byte per sample
     * at 8000 Hz, so 8 s gives 64000 data bytes and a RIFF size of 36 + 64000.
     */
    private fun muLawWav(seconds: Int): ByteArray {
        val rate = 8000
        val data = rate * seconds
        return ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + data).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(7).putShort(1).putInt(rate).putInt(rate).putShort(1).putShort(8)
            .put("data".toByteArray()).putInt(data).array()
    }

    @Test
    fun thePlayerReportsItsQuartilesStatesAndEnd() {
        val app = RuntimeEnvironment.getApplication()
        BillboardInitializer().preInitialize(app)
        StandInServer.start().use { server ->
            server.serve("/ad.wav", "audio/wav", muLawWav(8))
            val heard = mutableListOf<String>()
            val config = PlaybackConfig()
            config.playingListeners.add { heard += "playing" }
            config.endedListeners.add { heard += "ended" }
            val controller = VideoPlayerController(app, config, arrayListOf())
            config.quartileListeners.add { quartile: Any? -> heard += "quartile $quartile at ${controller.player.currentPosition / 1000} s" }
            controller.player.setMediaItem(MediaItem.fromUri(server.url() + "ad.wav"))
            controller.player.prepare()
            controller.player.play()

            // Allows at most 400 steps of 100 ms of looper time, 40 s, well past the 8 s of media.
            // return@repeat only ends the current step, so once "ended" is heard the remaining
            // steps do nothing.
            repeat(400) {
                if ("ended" in heard) return@repeat
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(5)
            }
            // The quartiles fall at a quarter, a half and three quarters of 8 s. The position is
            // cut to whole seconds, giving 2, 4 and 6.
            assertEquals(listOf("playing", "quartile 1 at 2 s", "quartile 2 at 4 s", "quartile 3 at 6 s", "ended"), heard)
            assertEquals(PlaybackState.ENDED, controller.state)
        }
    }
}
