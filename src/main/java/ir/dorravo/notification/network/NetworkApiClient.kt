package ir.dorravo.notification.network

import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.network.ServiceGenerator

/**
 * Creates the gateway API service used inside this SDK.
 */
internal class NetworkApiClient(
    moshi: MetrixMoshi,
) {
    /**
     * Built once, when the client is constructed, against GATEWAY_URL (or the address in the
     * ir.dorravo.gateway.url system property) with the supplied Moshi.
     */
    val gatewayApi: GatewayApi = ServiceGenerator.createService(System.getProperty("ir.dorravo.gateway.url", GATEWAY_URL), GatewayApi::class.java, moshi)

    companion object {
        const val GATEWAY_URL = "https://gateway.sdk-vendor.example/"
    }
}
