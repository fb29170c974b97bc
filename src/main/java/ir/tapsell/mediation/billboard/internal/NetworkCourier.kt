/*
 * Builds one Retrofit service per courier, with response bodies converted by the given Moshi
 * instance; every ad and callback request goes through that service.
 */
package ir.tapsell.mediation.billboard.internal

import com.squareup.moshi.Moshi
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The billboard's way to its ad server: AD_SERVER_URL, or the address in the
 * ir.tapsell.mediation.adserver.url system property, read once as the courier is made.
 */
class NetworkCourier(moshi: Moshi) {
    /**
     * If the property value has a path, it must end in a slash, or Retrofit's baseUrl throws and
     * the courier cannot be built.
     */
    val service: BillboardApi = Retrofit.Builder()
        .baseUrl(System.getProperty("ir.tapsell.mediation.adserver.url", AD_SERVER_URL))
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()
        .create(BillboardApi::class.java)

    /**
     * Fails with the error of the call, or an HttpException for an answer that is not a success.
     */
    suspend fun sendCallback(url: String): Result<Unit> = runCatching { service.sendCallback(url) }

    companion object {
        const val AD_SERVER_URL = "https://adserver.sdk-vendor.example/"
    }
}
