/*
 * Builds the OkHttpClient on the first client() call, then always returns it.
 */
package ir.dorravo.http

import okhttp3.OkHttpClient

/**
 * The one HTTP client every service shares, so they share its connection pool and threads.
 */
internal object HttpClientProvider {
    private val client by lazy { OkHttpClient() }

    fun client(): OkHttpClient = client
}
