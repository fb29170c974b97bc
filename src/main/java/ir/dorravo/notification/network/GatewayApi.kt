/*
 * Declares the two Retrofit calls to the gateway: posting one event as a free-form JSON map, and
 * fetching the list of in-app messages.
 */
package ir.dorravo.notification.network

import ir.dorravo.notification.messages.downstream.InAppMessage
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The gateway's endpoints.
 */
internal interface GatewayApi {
    @POST("events")
    fun sendMessage(@Body message: Map<String, @JvmSuppressWildcards Any?>): Call<Unit>

    @GET("inapp")
    fun getInAppMessages(): Call<List<InAppMessage>>
}
