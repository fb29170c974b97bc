/*
 * Each provider resolves its dependency from the current core on every call, so it fails a null
 * assertion if called before MetrixInitProvider registers the core.
 */
package ir.dorravo.notification.di

import android.content.Context
import ir.dorravo.di.CoreComponent
import ir.dorravo.internal.CoreLifecycle
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.lifecycle.AppLifecycleNotifier

/**
 * The core the SDK's start registered; the notification module is started after it.
 */
internal fun coreComponent(): CoreComponent = MetrixInternals.getComponent(CoreComponent::class.java)!!

/**
 * One instance per start: made at the first get() after a core is registered, and shared by every
 * later get() until another core is registered.
 */
internal class CoreScoped<T>(private val create: () -> T) {
    private var core: CoreComponent? = null
    private var instance: T? = null

    /**
     * Synchronized, so two threads seeing a new core at the same time create only one instance.
     */
    @Synchronized
    fun get(): T {
        val current = coreComponent()
        // The comparison is by identity, so any other core object triggers a fresh create(). The
        // first call always creates, because core starts null.
        if (current !== core) {
            instance = create()
            core = current
        }
        @Suppress("UNCHECKED_CAST")
        return instance as T
    }
}

internal object AppLifecycleNotifier_Provider {
    fun get(): AppLifecycleNotifier = coreComponent().appLifecycleNotifier()
}

internal object Context_Provider {
    fun get(): Context = coreComponent().context()
}

internal object CoreLifecycle_Provider {
    fun get(): CoreLifecycle = coreComponent().coreLifecycle()
}

internal object MetrixMoshi_Provider {
    fun get(): MetrixMoshi = coreComponent().metrixMoshi()
}

internal object MetrixStorage_Provider {
    fun get(): MetrixStorage = coreComponent().metrixStorage()
}
