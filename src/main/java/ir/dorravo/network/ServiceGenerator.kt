/*
 * Builds a fresh Retrofit implementation of the given interface on each call. It uses the
 * provider's HTTP client, puts the custom response converter ahead of Moshi, and delivers
 * callbacks on the CPU executor.
 */
package ir.dorravo.network

import ir.dorravo.http.HttpClientProvider
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.internal.cpuExecutor
import ir.dorravo.utils.network.ResponseConverterFactory
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

internal object ServiceGenerator {

    /**
     * Retrofit throws if the path of baseUrl lacks a trailing slash.
     */
    fun <T> createService(baseUrl: String, api: Class<T>, moshi: MetrixMoshi): T = Retrofit.Builder()
        .baseUrl(baseUrl)
        // The custom converter is added before the Moshi converter so it is consulted first.
        .addConverterFactory(ResponseConverterFactory())
        .addConverterFactory(MoshiConverterFactory.create(moshi.moshi))
        .callbackExecutor(cpuExecutor())
        .client(HttpClientProvider.client())
        .build()
        .create(api)
}
