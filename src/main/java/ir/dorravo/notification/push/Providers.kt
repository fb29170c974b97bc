/*
 * Provider objects that create the notification module's services. Each holds one CoreScoped
 * wrapper whose block builds its object from the get() of other providers. The dependency order
 * follows the constructors: the interaction store needs the sender, settings, storage and queue.
 * The received producer bundles context, settings, error stats, downloader, storage and Moshi into
 * one NotificationComponents.
 */
package ir.dorravo.notification.push

import ir.dorravo.notification.di.Context_Provider
import ir.dorravo.notification.di.CoreScoped
import ir.dorravo.notification.di.MetrixMoshi_Provider
import ir.dorravo.notification.di.MetrixStorage_Provider
import ir.dorravo.notification.messages.MessageHandlerComponents_Provider
import ir.dorravo.notification.messaging.MessageSender_Provider
import ir.dorravo.notification.process.AlarmScheduler
import ir.dorravo.notification.process.ErrorStatsManager
import ir.dorravo.notification.process.NotificationComponents
import ir.dorravo.notification.process.NotificationInteractionStore
import ir.dorravo.notification.process.NotificationQueue
import ir.dorravo.notification.process.NotificationSettings
import ir.dorravo.notification.utils.FileDownloader_Provider

internal object AlarmScheduler_Provider {
    private val instance = CoreScoped {
        // The alarm scheduler takes its queue from the same provider that the interaction store
        // uses.
        AlarmScheduler(Context_Provider.get(), NotificationQueue_Provider.get(), MetrixMoshi_Provider.get())
    }

    fun get(): AlarmScheduler = instance.get()
}

internal object NotificationSettings_Provider {
    private val instance = CoreScoped { NotificationSettings(MetrixStorage_Provider.get()) }

    fun get(): NotificationSettings = instance.get()
}

internal object NotificationQueue_Provider {
    private val instance = CoreScoped { NotificationQueue(MetrixStorage_Provider.get(), MetrixMoshi_Provider.get()) }

    fun get(): NotificationQueue = instance.get()
}

internal object NotificationInteractionStore_Provider {
    private val instance = CoreScoped {
        NotificationInteractionStore(
            MessageSender_Provider.get(),
            NotificationSettings_Provider.get(),
            MetrixStorage_Provider.get(),
            NotificationQueue_Provider.get()
        )
    }

    fun get(): NotificationInteractionStore = instance.get()
}

internal object ErrorStatsManager_Provider {
    /**
     * The producer's NotificationComponents takes its error stats from this provider, so the
     * builder's attempt limit and its NotificationErrorStat records come through it.
     */
    private val instance = CoreScoped { ErrorStatsManager(MetrixStorage_Provider.get(), MetrixMoshi_Provider.get()) }

    fun get(): ErrorStatsManager = instance.get()
}

internal object NotificationReceivedProducer_Provider {
    /**
     * The status reporter given to the producer is the failure reporter of the message handler
     * components.
     */
    private val instance = CoreScoped {
        NotificationReceivedProducer(
            NotificationComponents(
                Context_Provider.get(),
                NotificationSettings_Provider.get(),
                ErrorStatsManager_Provider.get(),
                FileDownloader_Provider.get(),
                MetrixStorage_Provider.get(),
                MetrixMoshi_Provider.get()
            ),
            NotificationInteractionStore_Provider.get(),
            MessageHandlerComponents_Provider.get().failureReporter
        )
    }

    fun get(): NotificationReceivedProducer = instance.get()
}

internal object NotificationAppInstaller_Provider {
    private val instance = CoreScoped { NotificationAppInstaller(Context_Provider.get(), FileDownloader_Provider.get()) }

    fun get(): NotificationAppInstaller = instance.get()
}
