/*
 * Contract for a notification action: execute runs it on the calling thread, and executeAsync
 * defers that same call until the returned Completable is subscribed.
 */
package ir.dorravo.notification.actionsupport

import io.reactivex.Completable
import ir.dorravo.notification.push.AppInstallException

interface Action {

    fun executeAsync(actionContext: ActionContext): Completable {
        return Completable.fromCallable { execute(actionContext) }
    }

    @Throws(AppInstallException::class)
    fun execute(actionContext: ActionContext)
}
