/*
 * Tracks five one-shot startup milestones, each a LifecycleState: internal SDK code marks a
 * milestone complete, and other code passes callbacks to the matching wait method.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.utils.common.LifecycleState

class CoreLifecycle {
    /**
     * Each state is private, so only these methods reach it; preInit and configFetch expose no
     * completion check, and workManagerInitialized is the only call that completes
     * workManagerInitState.
     */
    private val preInitState = LifecycleState()
    private val postInitState = LifecycleState()
    private val workManagerInitState = LifecycleState()
    private val userIdAvailabilityState = LifecycleState()
    private val configFetchState = LifecycleState()

    internal fun configFetchResultCompleted() = configFetchState.complete()

    /**
     * Public, while the completing methods are internal, so outside modules can observe but not
     * advance the lifecycle.
     */
    fun isPostInitComplete() = postInitState.isCompleted()

    internal fun isUserIdAvailable() = userIdAvailabilityState.isCompleted()

    internal fun postInitComplete() = postInitState.complete()

    internal fun preInitComplete() = preInitState.complete()

    internal fun userIdAvailable() = userIdAvailabilityState.complete()

    fun waitForConfigFetchResult(todo: () -> Unit) = configFetchState.wait(todo)

    fun waitForPostInit(todo: () -> Unit) = postInitState.wait(todo)

    fun waitForPreInit(todo: () -> Unit) = preInitState.wait(todo)

    fun waitForUserIdAvailability(todo: () -> Unit) = userIdAvailabilityState.wait(todo)

    fun waitForWorkManagerInit(todo: () -> Unit) = workManagerInitState.wait(todo)

    internal fun workManagerInitialized() = workManagerInitState.complete()
}
