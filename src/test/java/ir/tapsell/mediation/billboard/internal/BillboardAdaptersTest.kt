/*
 * Drives the billboard module the way a mediator would. Each test boots it through
 * BillboardInitializer against a fresh StandInServer, whose URL reaches the module by system
 * property, and then reaches its adapters through the BillboardComponent registered in
 * TapsellInternals. Ads are requested through the adapter registry, and both request listener
 * callbacks write one line into the shared heard list. request() polls the main looper until
 * exactly one such line has arrived. The property has to be set before preInitialize so the module
 * talks to this server; it is cleared and the server closed after each test.
 */
package ir.tapsell.mediation.billboard.internal

import android.app.Activity
import android.os.Looper
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.ad.views.banner.BannerSize
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.billboard.BillboardInitializer
import ir.tapsell.mediation.core.internal.TapsellInternals
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import testing.ManifestProvidersRunner

/**
 * Plays the mediator: starts the module, takes the adapters from its registry, requests, shows and
 * destroys ads through them.
 */
@RunWith(ManifestProvidersRunner::class)
class BillboardAdaptersTest {
    /**
     * JUnit builds a new instance for every test method, so each test gets its own server, and no
     * routes or recorded requests carry over.
     */
    private val adServer = StandInServer.start()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private lateinit var billboard: BillboardComponent
    /**
     * Shared by requestListener and stateListener; request() clears it first, so a single entry
     * means a single answer.
     */
    private val heard = mutableListOf<String>()

    private val requestListener = object : AdNetworkRequestListener {
        override fun onSuccess(id: String, details: List<Any>) { heard += "success $id" }
        override fun onFailure(id: String, message: String, details: List<Any>) { heard += "failure $id: $message" }
    }

    private val stateListener = HeardListener(heard)

    @Before
    fun start() {
        System.setProperty("ir.tapsell.mediation.adserver.url", adServer.url())
        BillboardInitializer().preInitialize(RuntimeEnvironment.getApplication())
        billboard = TapsellInternals.getComponent(BillboardComponent::class.java)!!
    }

    @After
    fun stop() {
        System.clearProperty("ir.tapsell.mediation.adserver.url")
        adServer.close()
    }

    private fun request(type: AdType, request: AdapterRequest): String {
        heard.clear()
        // The !! fails the test when the registry holds no adapter for the given type.
        billboard.adapterRegistry.getAdapters()[type]!!.requestNewAd(request, activity, requestListener)
        // Up to 500 rounds of 10 ms, about 5 s. Idling the main looper runs posted callbacks, and
        // the sleep gives background work time. singleOrNull returns only on exactly one entry, so
        // two answers would keep it looping until the AssertionError.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            heard.singleOrNull()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no answer to the $type request")
    }

    @Test
    fun eachKindIsRequestedFromTheAdServerAndSucceedsUnderItsRequestId() {
        val requests = listOf(
            AdType.BANNER to AdapterRequest.Banner("zone-b", listOf("m-b"), BannerSize(320, 50)),
            AdType.INTERSTITIAL to AdapterRequest.Interstitial("zone-i", listOf("m-i")),
            AdType.REWARDED to AdapterRequest.Rewarded("zone-r", listOf("m-r")),
            AdType.NATIVE to AdapterRequest.Native("zone-n", listOf("m-n"))
        )
        for ((type, adapterRequest) in requests) {
            // Each zone gets its own route with the same JSON body, so every successful request
            // has AD_FILE to store.
            adServer.serve("/zones/${adapterRequest.zoneId}/ad", "application/json", AD_FILE.toByteArray())
            // The success line carries the first mediation request id, for example "success m-b"
            // for the banner request.
            assertEquals("success ${adapterRequest.mediationRequestIds[0]}", request(type, adapterRequest))
            // The request for the zone must name its type in the query, for example type=BANNER.
            assertTrue(adServer.awaitRequest("/zones/${adapterRequest.zoneId}/ad", 0)!!.query.contains("type=$type"))
        }
        // Only the banner request also carries its size, written as width x height: 320x50.
        assertTrue(adServer.awaitRequest("/zones/zone-b/ad", 0)!!.query.contains("bannerSize=320x50"))
        // Four entries that share one distinct value show that every request stored the same
        // served body.
        assertEquals(listOf(AD_FILE), billboard.requester.ads.values.distinct())
        assertEquals(4, billboard.requester.ads.size)
    }

    @Test
    fun aFailedRequestReachesOnFailure() {
        val answer = request(AdType.INTERSTITIAL, AdapterRequest.Interstitial("zone-none", listOf("m-1")))
        // zone-none has no route, so the server answers 404 and the failure message carries that
        // status under the request id m-1.
        assertEquals("failure m-1: No ad from the ad server, status 404", answer)
    }

    @Test
    fun showingAnUnknownIdThrowsAdNotFound() {
        // Each lambda shows the id "none", which no request stored; assertThrows runs each one and
        // expects AdNotFoundException from every kind.
        listOf(
            { billboard.bannerAdapter.showAd("none", BannerContainer(activity), AdOptions.Banner(), activity, stateListener) },
            { billboard.interstitialAdapter.showAd("none", AdOptions.Interstitial(), activity, stateListener) },
            { billboard.rewardedAdapter.showAd("none", AdOptions.Rewarded(), activity, stateListener) },
            { billboard.nativeAdapter.showAd("none", NativeAdView(NativeAdViewContainer(activity)), AdOptions.Native(), activity, stateListener) }
        ).forEach { assertThrows(AdNotFoundException::class.java, it) }
    }

    private companion object {
        /**
         * A minimal ad body with an empty pages list, compared verbatim against what the requester
         * stored.
         */
        const val AD_FILE = """{"adType":"BANNER","pages":[]}"""
    }
}
