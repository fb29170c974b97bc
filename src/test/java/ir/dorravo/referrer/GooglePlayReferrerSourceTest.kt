/*
 * Tests capturing the Google Play install referrer by binding to the store's referrer service.
 * Before each test the store package is installed and its service is declared with an intent
 * filter for the bind action. GooglePlayReferrerSource then runs with a ReferrerHandler built on
 * the core courier and storage. One test binds a fake service that answers with a referrer bundle
 * and expects one upstream event. The other makes the bind fail and counts the attempts in the
 * log.
 */
package ir.dorravo.referrer

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.Looper
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import ir.dorravo.DeviceStoreSourceType
import ir.dorravo.Metrix
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import standin.StandInServer
import testing.ManifestProvidersRunner

/**
 * The store app with its referrer service declared; the start's own try ran before, when there
 * was none.
 */
@RunWith(ManifestProvidersRunner::class)
class GooglePlayReferrerSourceTest {
    private val gateway = StandInServer.start().also { System.setProperty("ir.dorravo.gateway.url", it.url()) }
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The component the source binds to; the bind intent targets it explicitly.
     */
    private val service = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
    private val bindIntent = Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(service)
    private val core = Metrix.core()
    /**
     * A ReferrerHandler built from the core courier and storage; its isReferrerCaptured answers
     * which stores have had their referrer captured.
     */
    private val handler = ReferrerHandler(core.courier(), core.metrixStorage())

    @Before
    fun installStore() {
        // Runs before each test so the bind intent resolves to the store's service.
        shadowOf(app.packageManager).apply {
            installPackage(PackageInfo().apply { packageName = service.packageName; versionCode = 80837300 })
            addServiceIfNotPresent(service)
            addIntentFilterForService(service, IntentFilter(bindIntent.action))
        }
        // Cleared so logged() counts only this test's log lines.
        ShadowLog.clear()
    }

    @After
    fun stop() {
        System.clearProperty("ir.dorravo.gateway.url")
        gateway.close()
    }

    /**
     * Counts log entries under the library's log tag whose message contains the text.
     */
    private fun logged(text: String) = ShadowLog.getLogsForTag("Metrix").count { it.msg.contains(text) }

    @Test
    fun theStoresReferrerIsSentUpstreamOnce() {
        // The override of c returns the referrer string plus the install-begin and click
        // timestamps in seconds.
        val storeService = object : IGetInstallReferrerService.Stub() {
            override fun c(request: Bundle) = Bundle().apply {
                putString("install_referrer", "utm_source=stand-in")
                putLong("install_begin_timestamp_seconds", 1_700_000_100)
                putLong("referrer_click_timestamp_seconds", 1_700_000_000)
            }
        }
        // Makes bindService for this intent connect to the stub in-process.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bindIntent, service, storeService)

        GooglePlayReferrerSource(handler, core.coreLifecycle(), app).connect()
        // The service connection callback is delivered on the main looper.
        shadowOf(Looper.getMainLooper()).idle()

        // The two timestamps arrive unchanged as installBeginTime and referralTime.
        val body = gateway.awaitRequest("/events", 10_000)!!.bodyText()
        listOf("\"event\":\"referrer\"", "\"store\":\"GOOGLE_PLAY\"", "\"referrer\":\"utm_source=stand-in\"",
            "\"installBeginTime\":1700000100", "\"referralTime\":1700000000")
            .forEach { assertTrue(body, body.contains(it)) }
        // Exactly one request reaches the gateway: the referrer is sent once.
        assertEquals(1, gateway.requests().size)
        // After the send, the handler reports GOOGLE_PLAY as captured.
        assertTrue(handler.isReferrerCaptured(DeviceStoreSourceType.GOOGLE_PLAY))
    }

    @Test
    fun aServiceThatCantBeBoundIsRetriedTwiceThenTheCaptureFails() {
        // Every bind for this action now fails.
        shadowOf(app).declareActionUnbindable(bindIntent.action)

        GooglePlayReferrerSource(handler, core.coreLifecycle(), app).connect()

        val deadline = System.currentTimeMillis() + 10_000
        // Polls the log every 50 ms for up to 10 seconds, since the retries run asynchronously.
        while (logged("failed for good") == 0 && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertEquals(1, logged("failed for good"))
        // Three request attempts in all, the first plus two retries. They are followed by a single
        // final failure line and no gateway request.
        assertEquals(3, logged("Performing GOOGLE_PLAY referrer data request"))
        assertTrue(gateway.requests().isEmpty())
    }
}
