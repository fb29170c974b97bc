/*
 * Builds the Moshi adapters for the envelope's header, item header and event once, and defers the
 * Retrofit client until its first use.
 */
package ir.tapsell.mediation.sentry.internal

import com.squareup.moshi.JsonAdapter
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.sentry.model.Header1Model
import ir.tapsell.mediation.sentry.model.Header2Model
import ir.tapsell.mediation.sentry.model.SentryEventModel
import retrofit2.Retrofit

/**
 * The report server's client and the JSON adapters of the envelope's three lines.
 */
internal class SentryComponents(moshi: TapsellMoshi) {
    /**
     * Built at the first report, against SENTRY_URL (or the address in the
     * ir.tapsell.mediation.sentry.url system property).
     */
    val client: SentryApi by lazy {
        // No converter factory is added, so the API can only take a RequestBody and return a
        // ResponseBody, as SentryApi does. Retrofit rejects a base URL without a trailing slash,
        // and that rule applies to the system property value as well.
        Retrofit.Builder()
            .baseUrl(System.getProperty("ir.tapsell.mediation.sentry.url", SENTRY_URL))
            .build()
            .create(SentryApi::class.java)
    }

    val header1Adapter: JsonAdapter<Header1Model> = moshi.adapter(Header1Model::class.java)

    val header2Adapter: JsonAdapter<Header2Model> = moshi.adapter(Header2Model::class.java)

    val eventAdapter: JsonAdapter<SentryEventModel> = moshi.adapter(SentryEventModel::class.java)

    companion object {
        const val SENTRY_URL = "https://sentry.sdk-vendor.example/"
    }
}
