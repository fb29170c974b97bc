/*
 * Wraps one blocking HttpURLConnection GET in a Single. The request runs only when the Single is
 * subscribed, on the thread where it is subscribed.
 */
package ir.dorravo.notification.utils

import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Plain HTTP GETs for the files notifications name by URL.
 */
internal class HttpUtils {

    /**
     * The body of [url]'s answer; a status other than 2xx ends in [HttpError].
     */
    fun request(url: String): Single<ByteArray> = Single.create { subscribeRequest(this, url, it) }

    /**
     * Carries the status code, for example 404, so callers can read it.
     */
    class HttpError(val statusCode: Int, url: String) : IOException("HTTP $statusCode for $url")

    companion object {
        @JvmStatic
        fun subscribeRequest(utils: HttpUtils, url: String, emitter: SingleEmitter<ByteArray>) {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                val status = connection.responseCode
                // Anything thrown here, whether an HttpError or an IOException, is caught by
                // Single.create and delivered as the Single's error.
                if (status !in 200..299) throw HttpError(status, url)
                emitter.onSuccess(connection.inputStream.use { it.readBytes() })
            } finally {
                // Runs on success and on failure alike.
                connection.disconnect()
            }
        }
    }
}
