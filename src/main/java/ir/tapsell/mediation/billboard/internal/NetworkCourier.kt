package ir.tapsell.mediation.billboard.internal

import retrofit2.Retrofit

/**
 * The billboard's way to its ad server: AD_SERVER_URL, or the address in the
 * ir.tapsell.mediation.adserver.url system property, read once as the courier is made.
 */
class NetworkCourier {
    val service: BillboardApi = Retrofit.Builder()
        .baseUrl(System.getProperty("ir.tapsell.mediation.adserver.url", AD_SERVER_URL))
        .build()
        .create(BillboardApi::class.java)

    companion object {
        const val AD_SERVER_URL = "https://adserver.sdk-vendor.example/"
    }
}
