package ir.dorravo.notification.network

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The gateway's endpoints.
 */
internal interface GatewayApi {
    @POST("events")
    fun sendMessage(@Body message: Map<String, @JvmSuppressWildcards Any?>): Call<Unit>
}
