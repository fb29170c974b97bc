/*
 * Builds every core object once, in declaration order, when the component is constructed, and each
 * accessor returns that same instance, so all callers share one courier, one storage and one
 * session.
 */
package ir.dorravo.di

import android.content.Context
import ir.dorravo.internal.CoreLifecycle
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.SimInfoHelper
import ir.dorravo.internal.UserConfiguration
import ir.dorravo.internal.UserSession
import ir.dorravo.internal.messaging.Courier
import ir.dorravo.lifecycle.AppLifecycleNotifier
import ir.dorravo.stamp.provider.SimStamp

/**
 * One instance of each core object, made when the core is built.
 */
internal class CoreComponentImpl(private val context: Context) : CoreComponent {
    private val coreLifecycle = CoreLifecycle()
    private val metrixMoshi = MetrixMoshi()
    /**
     * Opens the SharedPreferences file at construction, from the context given here.
     */
    private val metrixStorage = MetrixStorage(context)
    private val appLifecycleNotifier = AppLifecycleNotifier()
    /**
     * The courier shares the component's MetrixMoshi and is given SimStamp as its only stamp
     * provider.
     */
    private val courier = Courier(metrixMoshi, listOf(SimStamp))
    private val userConfiguration = UserConfiguration()
    private val simInfoHelper = SimInfoHelper(context)
    /**
     * The session persists through the same MetrixStorage that metrixStorage() returns, so both
     * see one preferences file.
     */
    private val userSession = UserSession(metrixStorage)

    override fun context(): Context = context

    override fun coreLifecycle(): CoreLifecycle = coreLifecycle

    override fun metrixMoshi(): MetrixMoshi = metrixMoshi

    override fun metrixStorage(): MetrixStorage = metrixStorage

    override fun appLifecycleNotifier(): AppLifecycleNotifier = appLifecycleNotifier

    override fun courier(): Courier = courier

    override fun userConfiguration(): UserConfiguration = userConfiguration

    override fun simInfoHelper(): SimInfoHelper = simInfoHelper

    override fun userSession(): UserSession = userSession
}
