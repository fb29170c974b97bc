/*
 * Subscribes Rx streams with an error callback, so a failure is logged under the given tag instead
 * of being thrown.
 */
package ir.dorravo.notification.utils.rx

import io.reactivex.Completable
import io.reactivex.Observable
import ir.dorravo.internal.log.Mlog

/**
 * Runs the work for its effect; an error is logged under [tag] instead of reaching RxJava's
 * global error handler.
 */
internal fun Completable.justDo(tag: String, onComplete: () -> Unit = {}) {
    subscribe({ onComplete() }, { Mlog.error(tag, "Unhandled error in background work", it) })
}

/**
 * Handles every item for as long as the stream lasts; an error ends it and is logged under [tag].
 */
internal fun <T : Any> Observable<T>.keepDoing(tag: String, onNext: (T) -> Unit) {
    subscribe({ onNext(it) }, { Mlog.error(tag, "Unhandled error in background work", it) })
}

/**
 * The error handler of background work: logs [error] under [tags].
 */
internal fun logRxError(tags: Array<String>, error: Throwable) {
    // Tags are joined with "] [", so ["Notification", "Rx"] becomes Notification] [Rx.
    Mlog.error(tags.joinToString("] ["), "Unhandled error in background work", error)
}
