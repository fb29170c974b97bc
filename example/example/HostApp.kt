/*
 * Drives the SDK end to end from a single JUnit test: notifications, analytics, ads and error
 * reporting run in that order against one local StandInServer, whose URL is written into three
 * system properties before the app boots. Each step calls the public API, then waits with
 * awaitMain, which idles the main looper and sleeps until a condition holds or ten seconds pass.
 * The shared cursor seen lets received walk the server's request log so that each expected /events
 * request is printed once, which is why the step order matters. Results are only printed; a step
 * fails only when an unchecked call such as single, last or !! throws.
 */
package example

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import ir.dorravo.analytics.MetrixAnalytics
import ir.dorravo.notification.MetrixNotification
import ir.dorravo.notification.push.MetrixNotificationListener
import ir.dorravo.notification.push.NotificationData
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.ad.views.banner.BannerSize
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.Adapter
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import ir.tapsell.mediation.billboard.BillboardInitializer
import ir.tapsell.mediation.billboard.internal.BillboardComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import org.json.JSONObject
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import testing.ManifestProvidersRunner
import java.io.File
import kotlin.system.exitProcess

/**
 * An example host app. Robolectric boots it from src/main/AndroidManifest.xml (the runner creates
 * the start providers as Android does) after the stand-in server is started and the settings point
 * every part at it; the one method then plays the app developer (and the ad mediator) through the
 * public API and prints what comes back. Its inputs are the files in example/files.
 */
@RunWith(ManifestProvidersRunner::class)
class HostApp {
    /**
     * The application the runner booted, used for system services and for Robolectric's record of
     * started services and activities.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A created, started and resumed plain Activity that hosts the banner container and is passed
     * to every ad request and show.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun run() {
        // The order is fixed: received counts /events requests from where the previous step
        // stopped, so analytics expects the two requests that follow the notification's two.
        notifications()
        analytics()
        ads()
        errorReport()
    }

    private fun notifications() {
        say("== notifications")
        say("isInitialized: ${MetrixNotification.isInitialized()}")
        MetrixNotification.setNotificationListener(object : MetrixNotificationListener {
            override fun onNotificationReceived(notification: NotificationData) =
                say("listener: received ${notification.messageId} \"${notification.title}\"")

            override fun onNotificationClicked(notification: NotificationData) =
                say("listener: clicked ${notification.messageId}")
        })
        MetrixNotification.disableNotifications()
        say("disabled, isNotificationEnable: ${MetrixNotification.isNotificationEnable}")
        MetrixNotification.enableNotifications()
        say("enabled, isNotificationEnable: ${MetrixNotification.isNotificationEnable}")

        val push = JSONObject(file("push.json"))
        // FCM data payloads map strings to strings, so each top-level key of push.json becomes one
        // entry read with getString.
        val data = push.keys().asSequence().associateWith { push.getString(it) }
        val claimed = MetrixNotification.onMessageReceived(
            RemoteMessage.Builder("sender@fcm.googleapis.com").setMessageId("fcm-1").setData(data).build()
        )
        // claimed is whatever onMessageReceived returned for this message.
        say("push handed to onMessageReceived, claimed: $claimed")
        val manager = app.getSystemService(NotificationManager::class.java)!!
        // The notification is posted asynchronously, so this polls until the manager lists one.
        awaitMain { manager.activeNotifications.isNotEmpty() }
        // single throws if the wait timed out with none shown, or if more than one notification is
        // active.
        val shown = manager.activeNotifications.single()
        val extras = shown.notification.extras
        say("shown: id ${shown.id}, channel ${shown.notification.channelId}, title \"${extras.getCharSequence(Notification.EXTRA_TITLE)}\", " +
            "text \"${extras.getCharSequence(Notification.EXTRA_TEXT)}\", buttons ${shown.notification.actions.map { it.title.toString() }}")
        // One /events request is expected for the received notification.
        received("/events", 1)

        // the user taps the notification: its pending intent starts a service of the SDK
        shown.notification.contentIntent.send()
        // Robolectric only records started services, so the intent is taken from its list and the
        // service class it names is built and run by hand.
        val serviceIntent = shadowOf(app).nextStartedService
        @Suppress("UNCHECKED_CAST")
        val service = Class.forName(serviceIntent.component!!.className) as Class<Service>
        // Flags 0 and start id 1 for the single delivery.
        Robolectric.buildService(service, serviceIntent).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        // Null when the service started no activity, hence the safe calls below.
        val opened = shadowOf(app).nextStartedActivity
        say("tap opened: ${opened?.action} ${opened?.dataString}")
        // A second /events request is expected for the click.
        received("/events", 1)
    }

    private fun analytics() {
        say("== analytics")
        MetrixAnalytics.newEvent("purchase", mapOf<String, Any>("item" to "book"))
        MetrixAnalytics.User.setCity("Tehran")
        say("sent event \"purchase\" {item=book} and user attribute city=Tehran")
        // Two more /events requests are expected, one for the event and one for the user attribute
        // change.
        received("/events", 2)
    }

    private fun ads() {
        say("== ads (the mediator's part)")
        // Registers the billboard component with TapsellInternals; the !! below throws if that did
        // not happen.
        BillboardInitializer().preInitialize(app)
        val adapters = TapsellInternals.getComponent(BillboardComponent::class.java)!!.adapterRegistry.getAdapters()
        say("adapters: ${adapters.keys}")
        // The canned ads are served before any request, so each adapter's fetch gets its file.
        server.serve("/zones/zone-banner/ad", "application/json", file("banner-ad.json").toByteArray())
        server.serve("/zones/zone-interstitial/ad", "application/json", file("interstitial-ad.json").toByteArray())

        val banner = adapters[AdType.BANNER] as BannerAdapter
        // The id "request-1" is what showAd and destroyBanner later use to find the loaded ad.
        request(banner, AdapterRequest.Banner("zone-banner", listOf("request-1"), BannerSize(320, 50)))
        val container = BannerContainer(activity)
        activity.setContentView(container)
        // The container is the activity's content view, so the banner is shown into a view
        // attached to a window.
        banner.showAd("request-1", container, AdOptions.Banner(), activity, Heard("banner"))
        // Rendering is posted to the main thread, so the looper is drained before the children are
        // counted.
        shadowOf(Looper.getMainLooper()).idle()
        say("banner container holds ${container.childCount} view(s)")
        banner.destroyBanner("request-1")
        shadowOf(Looper.getMainLooper()).idle()
        say("destroyed banner: container holds ${container.childCount} view(s)")

        // The registry is keyed by AdType; the cast fails if the entry for INTERSTITIAL does not
        // implement InterstitialAdapter.
        val interstitial = adapters[AdType.INTERSTITIAL] as InterstitialAdapter
        request(interstitial, AdapterRequest.Interstitial("zone-interstitial", listOf("request-2")))
        interstitial.showAd("request-2", AdOptions.Interstitial(), activity, Heard("interstitial"))
        shadowOf(Looper.getMainLooper()).idle()
        // Showing the interstitial starts an activity, which Robolectric records but does not
        // launch, so it is built below from the recorded intent.
        val started = shadowOf(app).nextStartedActivity
        say("interstitial opened ${started.component!!.shortClassName}")
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(started.component!!.className) as Class<Activity>, started).setup()
        // the user presses back: the ad's back button dismisses it, and its screen ends
        screen.get().onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        say("after back: interstitial screen finishing ${screen.get().isFinishing}")
        // Drives the remaining lifecycle so the screen's pause, stop and destroy code runs.
        screen.pause().stop().destroy()
        say("interstitial screen destroyed")
    }

    /**
     * Requests an ad and waits through awaitMain until either callback fires or ten seconds pass,
     * then prints the request the server logged for that zone. last throws NoSuchElementException
     * when the server never saw a request on the zone's path, for example after a timed-out wait.
     */
    private fun request(adapter: Adapter, request: AdapterRequest) {
        var answered = false
        adapter.requestNewAd(request, activity, object : AdNetworkRequestListener {
            override fun onSuccess(id: String, details: List<Any>) {
                answered = true
                say("request ${request.zoneId}: onSuccess($id)")
            }

            override fun onFailure(id: String, message: String, details: List<Any>) {
                answered = true
                say("request ${request.zoneId}: onFailure($id, $message)")
            }
        })
        awaitMain { answered }
        val asked = server.requests().last { it.path == "/zones/${request.zoneId}/ad" }
        say("ad server received: ${asked.method} ${asked.path}?${asked.query}")
    }

    /**
     * One listener type serves both banner and interstitial shows, tagging each printed callback
     * with the ad label.
     */
    private class Heard(val ad: String) : AdapterAdStateListener.Banner, AdapterAdStateListener.Interstitial {
        override fun onAdImpression() = say("$ad listener: onAdImpression")
        override fun onAdFailed(message: String) = say("$ad listener: onAdFailed($message)")
        override fun onAdError(error: Throwable) = say("$ad listener: onAdError($error)")
        override fun onAdClicked() = say("$ad listener: onAdClicked")
        override fun onAdClosed() = say("$ad listener: onAdClosed")
    }

    /**
     * Logs an error through Tlog and waits up to ten seconds for the error-report envelope. The
     * body is split into lines: all but the last are printed as they are, and the last is parsed
     * as the event JSON, so a three-line body prints two lines and parses the third. A timeout
     * prints a notice and returns instead of failing.
     */
    private fun errorReport() {
        say("== error report")
        Tlog.error("HostApp", "Loading the offer failed", IllegalStateException("offer missing"))
        say("logged an error through Tlog")
        val envelope = server.awaitRequest("/api/envelope/", 10_000)
        // say returns Unit, so return say(...) prints and leaves the method in one step.
        if (envelope == null) return say("the error-report server received nothing")
        val lines = envelope.bodyText().lines()
        say("error-report server received: ${envelope.method} ${envelope.path}?${envelope.query}, ${lines.size} lines")
        lines.dropLast(1).forEach { say("  $it") }
        val event = JSONObject(lines.last())
        // Only the first exception entry is read.
        val exception = event.getJSONObject("exception").getJSONArray("values").getJSONObject(0)
        say("  event: level ${event.optString("level")}, message \"${event.optString("message")}\", " +
            "exception ${exception.getString("type")}: ${exception.getString("value")}, " +
            "${exception.getJSONObject("stacktrace").getJSONArray("frames").length()} frames, contexts ${event.getJSONObject("contexts").keys().asSequence().toList()}")
    }

    /**
     * How many entries of the server's request log, counted from its start, received has already
     * consumed; it only grows.
     */
    private var seen = 0

    /** Prints the next count requests to path that the stand-in server received, waiting for them. */
    private fun received(path: String, count: Int) {
        // Worked example: with seen 2 and a log of [a, b, c to /x, d to /events], drop(2) leaves
        // [c, d], the index of /events is 1, seen becomes 2 + 1 + 1 = 4, and the printed request
        // is the one at index 3, d.
        repeat(count) {
            var next = -1
            awaitMain { server.requests().drop(seen).indexOfFirst { it.path == path }.also { next = it } >= 0 }
            // On timeout next is -1; since repeat is inline, this return leaves received itself
            // and skips any remaining count.
            if (next < 0) return say("gateway received nothing more")
            seen += next + 1
            val request = server.requests()[seen - 1]
            say("gateway received: ${request.method} ${request.path} ${request.bodyText()}")
        }
    }

    private fun awaitMain(done: () -> Boolean) {
        // Returns quietly at the deadline; callers check the condition again themselves.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // Idling runs work posted to the main looper, and the sleep gives background threads
            // time to progress between checks.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    companion object {
        /**
         * Set by startStandIn; reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var server: StandInServer

        fun say(line: String) = println("example| $line")

        /**
         * Resolved against the working directory, so the example must run from the folder that
         * holds example/files.
         */
        fun file(name: String) = File("example/files", name).readText()

        /** Runs before the runner boots the app, so the settings point at the stand-in from the start. */
        @BeforeClass
        @JvmStatic
        fun startStandIn() {
            server = StandInServer.start()
            // The gateway, ad server and error-report URLs all point at the same server, which
            // tells requests apart by path.
            for (setting in listOf("ir.dorravo.gateway.url", "ir.tapsell.mediation.adserver.url", "ir.tapsell.mediation.sentry.url")) {
                System.setProperty(setting, server.url())
            }
            say("stand-in server at ${server.url()}")
        }

        @JvmStatic
        fun main(args: Array<String>) {
            // Running the class through JUnitCore triggers the @BeforeClass setup and the runner
            // just as a test run would; the exit code is 0 only when the test passed.
            val result = JUnitCore().run(HostApp::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
