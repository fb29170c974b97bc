/*
 * Wraps a media3 PlaybackException in an Exception that keeps its message and cause.
 */
package ir.tapsell.mediation.billboard.utils.media

/**
 * The video player's failures as the billboard reports them.
 */
internal object Player {
    class PlaybackException(val error: androidx.media3.common.PlaybackException) :
        Exception(error.message, error)
}
