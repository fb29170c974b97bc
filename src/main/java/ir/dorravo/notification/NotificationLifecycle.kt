/*
 * Turns lifecycle ON_START and ON_STOP events into Rx streams: each start pushes true and each
 * stop pushes false into two behavior relays. The relays replay the latest value to new
 * subscribers.
 */
package ir.dorravo.notification

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.Observable
import ir.dorravo.notification.core.ComputationSchedulerProvider
import com.jakewharton.rxrelay2.BehaviorRelay

internal class NotificationLifecycle : LifecycleObserver {
    private val foregroundRelay: BehaviorRelay<Boolean> = BehaviorRelay.create()
    private val visibleRelay: BehaviorRelay<Boolean> = BehaviorRelay.create()

    /**
     * Emits only on a change to background: relay values true, true, false, false, true yield a
     * single false.
     */
    @JvmField
    val foregroundStates: Observable<Boolean> = foregroundRelay.distinctUntilChanged().filter { !it }

    init {
        // This stream is built but not kept
        foregroundRelay.distinctUntilChanged().filter { it }
    }

    /**
     * Emits every true, including repeats, and delivers it on the computation scheduler.
     */
    @JvmField
    val visibleStates: Observable<Boolean> = visibleRelay
            .observeOn(ComputationSchedulerProvider.getComputationScheduler())
            .filter { it }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun moveToForeground() {
        foregroundRelay.accept(true)
        visibleRelay.accept(true)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun moveToBackground() {
        foregroundRelay.accept(false)
        visibleRelay.accept(false)
    }
}
