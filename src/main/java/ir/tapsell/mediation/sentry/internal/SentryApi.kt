/*
 * Declares the one Retrofit call the reporter makes. The path is relative, so it resolves against
 * the client's base URL, and the key travels in the query string.
 */
package ir.tapsell.mediation.sentry.internal

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The error-report server: an envelope is posted with the project's public key.
 */
internal interface SentryApi {
    @POST("api/envelope/")
    fun postEnvelope(@Query("sentry_key") publicKey: String, @Body body: RequestBody): Call<ResponseBody>
}
