/*
 * Exercises notification actions in a Robolectric application: each test builds an action, runs it
 * with one shared ActionContext and then inspects the activities it starts or the requests a local
 * HTTP server receives. Tests whose actions report events point the gateway URL system property at
 * that server first. stop() clears the property and closes the server after every test. Started
 * activities are read from the shadow application's queue, and each nextStartedActivity call takes
 * the next queued launch, so a second read returns a later launch or null.
 */
package ir.dorravo.notification.actions

import android.content.Intent
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import ir.dorravo.di.CoreComponent
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.notification.actionsupport.ActionContext
import ir.dorravo.notification.messages.downstream.NotificationButton
import ir.dorravo.notification.messages.downstream.NotificationMessage
import ir.dorravo.notification.ui.PopupDialogActivity
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import testing.ManifestProvidersRunner
import java.io.File

@RunWith(ManifestProvidersRunner::class)
class ActionsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = StandInServer.start()
    /**
     * Every action here runs with the same message id and the core component's Moshi instance. The
     * !! means the core component must already be registered when the test class is constructed.
     */
    private val actionContext = ActionContext(
        NotificationMessage("m1"), "m1", context, MetrixInternals.getComponent(CoreComponent::class.java)!!.metrixMoshi()
    )

    @After
    fun stop() {
        System.clearProperty("ir.dorravo.gateway.url")
        server.close()
    }

    @Test
    fun aDialogActionOpensThePopupWhoseButtonRunsItsOwnActionAndReportsTheInputs() {
        // Set before the action runs, so the DialogClick report posted on the button press goes to
        // this server.
        System.setProperty("ir.dorravo.gateway.url", server.url())
        DialogAction("Rate", "How was it?", buttons = listOf(NotificationButton("ok", UrlAction("https://example.com/d"), "OK", null)),
            inputs = listOf("name")).execute(actionContext)

        // The dialog action only starts PopupDialogActivity. The test builds that activity from
        // the started intent and runs it through setup so its views exist.
        val popup = Robolectric.buildActivity(PopupDialogActivity::class.java, shadowOf(context).nextStartedActivity).setup().get()
        assertEquals("Rate", popup.title)
        // The popup's content is a ScrollView wrapping a LinearLayout. The casts below rely on
        // child 1 being the input field for "name" and child 2 being the only button, so changing
        // the layout order breaks them.
        val views = (popup.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ScrollView).getChildAt(0) as LinearLayout
        (views.getChildAt(1) as EditText).setText("Sara")
        (views.getChildAt(2) as Button).performClick()

        // The click runs the button's own UrlAction, which starts a view intent for that URL, and
        // the popup finishes.
        assertEquals("https://example.com/d", shadowOf(context).nextStartedActivity.dataString)
        assertTrue(popup.isFinishing)
        // Waits up to 10 seconds because the report is sent asynchronously. The entered text
        // arrives keyed by the input's name.
        val report = server.awaitRequest("/events", 10_000)!!.bodyText()
        assertTrue(report, report.contains("\"action\":\"DialogClick\"") && report.contains("\"name\":\"Sara\""))
    }

    @Test
    fun aDownloadAppActionDownloadsThePackageAndHandsItToTheInstaller() {
        // Arbitrary bytes served as the package file; only byte-for-byte equality with the cached
        // copy is checked.
        val apk = byteArrayOf(0x50, 0x4b, 3, 4, 1, 2)
        server.serve("/app.apk", "application/vnd.android.package-archive", apk)
        // The download runs asynchronously, so the installer intent is polled for below rather
        // than read once.
        DownloadAppAction("${server.url()}app.apk", "com.example.game").execute(actionContext)

        val deadline = System.currentTimeMillis() + 10_000
        // Polls every 20 ms for up to 10 seconds; nextStartedActivity returns null until the
        // download has finished and the installer intent was started.
        var started: Intent? = shadowOf(context).nextStartedActivity
        while (started == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            started = shadowOf(context).nextStartedActivity
        }
        assertEquals(Intent.ACTION_VIEW to "application/vnd.android.package-archive", started!!.action to started.type)
        // the installer reads it through the FileProvider, from the cache directory
        assertEquals("ir.dorravo.notification.fileprovider", started.data!!.authority)
        // The content URI's last path segment names the file in the cache directory, so the bytes
        // written there must match what was served.
        assertArrayEquals(apk, File(context.cacheDir, started.data!!.lastPathSegment!!).readBytes())
    }

    @Test
    fun anInvalidUrlOpensNothing() {
        // A javascript: URL and a null URL are both rejected, so neither call queues a started
        // activity.
        WebViewAction("javascript:alert(1)").execute(actionContext)
        WebViewAction(null).execute(actionContext)
        assertNull(shadowOf(context).nextStartedActivity)
    }
}
