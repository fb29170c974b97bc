/*
 * Loads ads through the billboard adapters from a local ad server, renders them and checks layout,
 * clicks, callbacks and cleanup. start() points the ad server property at the server and
 * pre-initialises the billboard module so its component can be fetched. load() serves an ad file
 * for a zone and waits for the adapter's request listener. A test then shows the ad through the
 * interstitial or banner adapter. Show events reach HeardListener, which appends them to heard,
 * and awaitMain drives the main looper until a condition holds. Element sizes and positions in the
 * ad files are in dp, so expectations go through px().
 */
package ir.tapsell.mediation.billboard.internal

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.ad.views.banner.BannerSize
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.billboard.BillboardInitializer
import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity
import ir.tapsell.mediation.core.internal.TapsellInternals
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import testing.goOnline
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import kotlin.math.roundToInt

/**
 * Plays the mediator: loads ads from the stand-in ad server through the adapters and shows them.
 */
@RunWith(ManifestProvidersRunner::class)
class AdDrawingTest {
    private val adServer = StandInServer.start()
    private val app = RuntimeEnvironment.getApplication()
    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Set in start() after preInitialize; the component is fetched only once the module is
     * pre-initialised.
     */
    private lateinit var billboard: BillboardComponent
    /**
     * Event names in arrival order, such as "impression", "clicked", "closed" or a "failed: ..."
     * message.
     */
    private val heard = mutableListOf<String>()

    private val listener = HeardListener(heard)

    @Before
    fun start() {
        // Set before any ad is requested, so ad files are fetched from this server and reports are
        // sent to it.
        System.setProperty("ir.tapsell.mediation.adserver.url", adServer.url())
        BillboardInitializer().preInitialize(app)
        billboard = TapsellInternals.getComponent(BillboardComponent::class.java)!!
    }

    @After
    fun stop() {
        System.clearProperty("ir.tapsell.mediation.adserver.url")
        adServer.close()
    }

    /**
     * Serves the ad file under /zones/<zoneId>/ad, asks the adapter registered for the type to
     * request it, and waits until onSuccess. onFailure throws, so a rejected request fails the
     * test at once.
     */
    private fun load(type: AdType, request: AdapterRequest, adFile: String) {
        adServer.serve("/zones/${request.zoneId}/ad", "application/json", adFile.toByteArray())
        var loaded = false
        val requestListener = object : AdNetworkRequestListener {
            override fun onSuccess(id: String, details: List<Any>) { loaded = true }
            override fun onFailure(id: String, message: String, details: List<Any>) = throw AssertionError(message)
        }
        // The !! fails when no adapter is registered for the type.
        billboard.adapterRegistry.getAdapters()[type]!!.requestNewAd(request, host, requestListener)
        awaitMain { loaded }
    }

    /**
     * Up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds. On
     * timeout the error lists the events heard and the paths the server received.
     */
    private fun awaitMain(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out: $heard ${adServer.requests().map { it.path }}")
    }

    /**
     * A blank PNG of the given size; only its dimensions matter.
     */
    private fun png(width: Int, height: Int): ByteArray =
        ByteArrayOutputStream().also { ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()

    /**
     * Converts dp to pixels with the display density and rounds, e.g. 200 dp at density 1.5 gives
     * 300 px.
     */
    private fun px(dp: Int) = (dp * app.resources.displayMetrics.density).roundToInt()

    @Test
    fun anInterstitialOfTwoPagesIsDrawnClickedAndDismissedPageByPage() {
        // The image element fetches this URL, so it is served before the ad loads.
        adServer.serve("/logo.png", "image/png", png(50, 40))
        // Page one holds a red rectangle that opens a link, an image and a back-button element
        // that dismisses. Page two is black, with a half-transparent dim layer holding a blue
        // card.
        load(AdType.INTERSTITIAL, AdapterRequest.Interstitial("zone-i", listOf("m-i")), """{"adType": "INTERSTITIAL", "pages": [
            {"backgroundColor": "#ffffff", "elements": [
              {"type": "Rectangle", "tag": "frame", "size": {"width": 200, "height": 100}, "position": {"x": 10, "y": 20},
               "backgroundColor": "#ff0000", "shape": {"cornerRadius": 8}, "onClick": {"type": "EXTERNAL", "url": "https://example.com/landing"}},
              {"type": "Image", "tag": "logo", "size": {"width": 50, "height": 40}, "position": {"x": 10, "y": 130}, "url": "${adServer.url()}logo.png"},
              {"type": "DeviceBackButton", "tag": "back", "onClick": {"type": "INTERNAL", "action": "DISMISS"}}]},
            {"backgroundColor": "#000000", "dim": {"alpha": 0.5, "overlays": [
              {"type": "Rectangle", "tag": "card", "size": {"width": 100, "height": 60}, "position": {"x": 30, "y": 40}, "backgroundColor": "#0000ff"}]},
             "elements": [
              {"type": "DeviceBackButton", "tag": "back-2", "onClick": {"type": "INTERNAL", "action": "DISMISS"}}]}]}""")

        // Showing starts FullScreenAdActivity, which the test builds from the started intent.
        billboard.interstitialAdapter.showAd("m-i", AdOptions.Interstitial(), host, listener)
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(FullScreenAdActivity::class.java, intent).setup().get()
        // Under the content frame sits a FrameLayout, then a ConstraintLayout holding the page's
        // elements in file order.
        val root = (activity.findViewById<FrameLayout>(android.R.id.content)!!.getChildAt(0) as FrameLayout).getChildAt(0) as ConstraintLayout
        val rectangle = root.getChildAt(0)
        val image = root.getChildAt(1) as ImageView
        // The assertions wait until the image is visible, after its bitmap has loaded.
        awaitMain { image.visibility == View.VISIBLE }

        assertEquals(listOf("impression"), heard)
        // Position and size come from the element's x, y, width and height in dp.
        assertEquals(listOf(px(10), px(20), px(200), px(100)), listOf(rectangle.left, rectangle.top, rectangle.width, rectangle.height))
        // #ff0000 becomes opaque red, with alpha ff added.
        assertEquals(0xffff0000.toInt(), (rectangle.background as ColorDrawable).color)
        assertEquals(listOf(px(10), px(130), px(50), px(40)), listOf(image.left, image.top, image.width, image.height))
        assertTrue(image.drawable != null)

        // An EXTERNAL onClick reports a click and starts a view intent for its URL.
        rectangle.performClick()
        assertEquals(listOf("impression", "clicked"), heard)
        assertEquals("https://example.com/landing", shadowOf(app).nextStartedActivity.dataString)

        // Back triggers the DeviceBackButton element's DISMISS. On page one this moves to page two
        // instead of closing.
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // Page two replaces page one: the root holds only the dim layer and takes the page's black
        // background. The dim's alpha 0.5 × 255 = 127.5 rounds to 0x80 over black.
        val dim = root.getChildAt(0) as ConstraintLayout
        val card = dim.getChildAt(0)
        assertEquals(listOf(1, 0xff000000.toInt(), 0x80000000.toInt()),
            listOf(root.childCount, (root.background as ColorDrawable).color, (dim.background as ColorDrawable).color))
        // The card inside the dim layer keeps its own dp position and width.
        assertEquals(listOf(View.VISIBLE, px(30), px(40), px(100)), listOf(card.visibility, card.left, card.top, card.width))
        // A second back on the last page finishes the activity and reports closed.
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertEquals(listOf("impression", "clicked", "closed"), heard)
        // The click tracker keeps tags per ad, in order: the rectangle click and both back
        // presses.
        assertEquals(listOf("frame", "back", "back-2"), billboard.clickHandler.tracker.tagsByAd.values.single().values.toList())
    }

    @Test
    fun aBannerIsDrawnIntoItsContainer() {
        // A 320x50 banner whose single green rectangle fills it.
        load(AdType.BANNER, AdapterRequest.Banner("zone-b", listOf("m-b"), BannerSize(320, 50)), """{"adType": "BANNER", "pages": [
            {"backgroundColor": "#ffffff", "elements": [
              {"type": "Rectangle", "tag": "bar", "size": {"width": 320, "height": 50}, "position": {"x": 0, "y": 0}, "backgroundColor": "#00ff00"}]}]}""")
        // The container becomes the host's content so the banner is laid out and measured.
        val container = BannerContainer(host)
        host.setContentView(container)

        billboard.bannerAdapter.showAd("m-b", container, AdOptions.Banner(), host, listener)
        shadowOf(Looper.getMainLooper()).idle()
        // The banner adds a FrameLayout to the container, wrapping the ConstraintLayout of
        // elements.
        val rectangle = ((container.getChildAt(0) as FrameLayout).getChildAt(0) as ConstraintLayout).getChildAt(0)
        assertEquals(View.VISIBLE, rectangle.visibility)
        assertEquals(listOf(px(320), px(50)), listOf(rectangle.width, rectangle.height))
        assertEquals(listOf("impression"), heard)

        // The adapter maps the id m-b to the billboard's own ad id, which is used below to check
        // each registry.
        val billboardId = billboard.bannerAdapter.adIds["m-b"] as String
        // Destroying removes the views, the registered pages, the requested ad and its lifecycle
        // state.
        billboard.bannerAdapter.destroyBanner("m-b")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, container.childCount)
        assertTrue(billboard.pageRegistry.pages.isEmpty())
        assertFalse(billboard.requester.ads.containsKey(billboardId))
        assertFalse(billboard.adState.lifecycleStates.containsKey(billboardId))
        // A second destroy finds no ad and throws, with DESTROY in its message.
        val again = assertThrows(AdNotFoundException::class.java) { billboard.bannerAdapter.destroyBanner("m-b") }
        assertTrue(again.message!!.contains("DESTROY"))
    }

    @Test
    fun aClickedElementsCallbackUrlIsCalledAndReportedAndTheClickPostedAsAnEvent() {
        goOnline(app)
        // An empty response for the callback URL.
        adServer.serve("/callbacks/bar", "text/plain", ByteArray(0))
        // The callbacks map is keyed by element tag, so clicking the element tagged bar calls its
        // URL.
        load(AdType.BANNER, AdapterRequest.Banner("zone-b", listOf("m-b"), BannerSize(320, 50)), """{"adType": "BANNER",
            "callbacks": {"bar": "${adServer.url()}callbacks/bar"}, "pages": [{"backgroundColor": "#ffffff", "elements": [
              {"type": "Rectangle", "tag": "bar", "size": {"width": 320, "height": 50}, "position": {"x": 0, "y": 0},
               "backgroundColor": "#00ff00", "onClick": {"type": "EXTERNAL", "url": "https://example.com/landing"}}]}]}""")
        val container = BannerContainer(host)
        host.setContentView(container)
        billboard.bannerAdapter.showAd("m-b", container, AdOptions.Banner(), host, listener)
        shadowOf(Looper.getMainLooper()).idle()
        ((container.getChildAt(0) as FrameLayout).getChildAt(0) as ConstraintLayout).getChildAt(0).performClick()

        // A click calls the callback URL, reports the outcome to /callback-reports and posts an
        // event to /events.
        val posted = listOf("/callbacks/bar", "/callback-reports", "/events")
        awaitMain { adServer.requests().map { it.path }.containsAll(posted) }
        // single() also checks that each path was hit exactly once; the callback request itself is
        // discarded in the destructuring.
        val (_, report, events) = posted.map { path -> adServer.requests().single { it.path == path } }
        val adId = billboard.requester.ads.keys.single()
        // The report marks the callback as successful.
        assertEquals("""[{"adId":"$adId","tag":"bar","success":true}]""", report.bodyText())
        val event = JSONArray(events.bodyText()).getJSONObject(0)
        assertEquals(listOf(adId, "bar"), listOf(event.getString("adId"), event.getString("tag")))
    }

    @Test
    fun anAdFileThatCannotBeReadFailsTheAd() {
        // The file loads, yet "red" is not a hex color, so the failure comes only at show time.
        load(AdType.INTERSTITIAL, AdapterRequest.Interstitial("zone-i", listOf("m-i")),
            """{"adType": "INTERSTITIAL", "pages": [{"backgroundColor": "red", "elements": []}]}""")

        billboard.interstitialAdapter.showAd("m-i", AdOptions.Interstitial(), host, listener)
        shadowOf(Looper.getMainLooper()).idle()
        // The listener gets a single failure whose message ends with the color error, and no
        // activity is started.
        assertTrue(heard.single(), heard.single().startsWith("failed: Invalid ad: ") && heard.single().endsWith("Invalid color format: red"))
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
