/*
 * Accessors for the core's shared objects; Metrix.core() finds an implementation registered in
 * MetrixInternals under this interface, and the modules and analytics tasks reach the courier and
 * user session through it.
 */
package ir.dorravo.di

import android.content.Context
import ir.dorravo.internal.CoreLifecycle
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.SimInfoHelper
import ir.dorravo.internal.UserConfiguration
import ir.dorravo.internal.UserSession
import ir.dorravo.internal.init.MetrixModuleComponent
import ir.dorravo.internal.messaging.Courier
import ir.dorravo.lifecycle.AppLifecycleNotifier

/**
 * The core's shared objects, which the modules take from it.
 */
internal interface CoreComponent : MetrixModuleComponent {
    fun context(): Context

    fun coreLifecycle(): CoreLifecycle

    fun metrixMoshi(): MetrixMoshi

    fun metrixStorage(): MetrixStorage

    fun appLifecycleNotifier(): AppLifecycleNotifier

    fun courier(): Courier

    fun userConfiguration(): UserConfiguration

    fun simInfoHelper(): SimInfoHelper

    /**
     * Holds the user id, custom id, session id and session number that other code reads.
     */
    fun userSession(): UserSession
}
