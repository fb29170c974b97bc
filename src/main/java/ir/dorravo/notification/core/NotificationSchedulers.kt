/*
 * Adapts executors into RxJava schedulers. Computation work shares the core's cpuExecutor, while
 * I/O gets its own pool. Both are created when the object is first accessed.
 */
package ir.dorravo.notification.core

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import ir.dorravo.internal.cpuExecutor
import java.util.concurrent.Executors

/**
 * Shared schedulers. Each is wrapped so that failing tasks are logged under the scheduler's name.
 */
internal object NotificationSchedulers {
    val computationScheduler: Scheduler = NamedScheduler("computation thread",Schedulers.from(cpuExecutor())!!)
    /**
     * At most two I/O tasks run at once.
     */
    val ioScheduler: Scheduler = NamedScheduler("io thread",Schedulers.from(Executors.newFixedThreadPool(2))!!)
}
