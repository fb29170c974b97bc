/*
 * Registers the notification module's JSON adapters on a Moshi builder. These are factories for
 * parcels and in-app messages, the backoff-policy adapter, a polymorphic factory for Action keyed
 * by the action_type field, and factories for notification messages and buttons. Implementing
 * (Moshi.Builder) -> Unit lets the object itself be passed wherever a builder-configuring function
 * is expected, and invoke just delegates to configure. Moshi consults added adapters in
 * registration order and uses the first that returns non-null, so the order here decides which
 * adapter wins for a type.
 */
package ir.dorravo.notification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import ir.dorravo.notification.actions.AppAction
import ir.dorravo.notification.actions.CafeBazaarRateAction
import ir.dorravo.notification.actions.DialogAction
import ir.dorravo.notification.actions.DismissAction
import ir.dorravo.notification.actions.DownloadAndWebViewAction
import ir.dorravo.notification.actions.DownloadAppAction
import ir.dorravo.notification.actions.FallbackAction
import ir.dorravo.notification.actions.IntentAction
import ir.dorravo.notification.actions.UrlAction
import ir.dorravo.notification.actions.UserActivityAction
import ir.dorravo.notification.actions.WebViewAction
import ir.dorravo.notification.actionsupport.Action
import ir.dorravo.notification.actionsupport.AppActionType
import ir.dorravo.notification.actionsupport.CafeBazaarRateActionAdapterFactory
import ir.dorravo.notification.actionsupport.DefaultActionType
import ir.dorravo.notification.actionsupport.DialogActionType
import ir.dorravo.notification.actionsupport.DismissActionType
import ir.dorravo.notification.actionsupport.DownloadAndWebViewActionType
import ir.dorravo.notification.actionsupport.DownloadAppActionType
import ir.dorravo.notification.actionsupport.IntentActionType
import ir.dorravo.notification.actionsupport.UrlActionAdapterFactory
import ir.dorravo.notification.actionsupport.UserActivityActionType
import ir.dorravo.notification.actionsupport.WebViewActionAdapterFactory
import ir.dorravo.notification.messages.downstream.InAppMessage
import ir.dorravo.notification.messages.downstream.NotificationButton
import ir.dorravo.notification.messages.downstream.NotificationButtonJsonAdapter
import ir.dorravo.notification.messages.downstream.NotificationMessage
import ir.dorravo.notification.messages.downstream.NotificationMessageJsonAdapter
import ir.dorravo.notification.messaging.DownstreamParcel
import ir.dorravo.notification.utils.moshi.RuntimeJsonAdapterFactory
import java.lang.reflect.Type

internal object NotificationMoshiConfigurator : (Moshi.Builder) -> Unit {

    override fun invoke(builder: Moshi.Builder) {
        configure(builder)
    }

    fun configure(builder: Moshi.Builder) {
        builder.add(JsonAdapter.Factory { type, annotations, moshi -> createParcelAdapter(type, annotations, moshi) })
        // Moshi turns the @FromJson and @ToJson methods of this plain object into an adapter for
        // BackoffPolicy.
        builder.add(BackoffPolicyAdapter())
        // Builds the Action factory keyed on the "action_type" field; each call below pairs one
        // single-letter label with an Action subclass, for example "U" with UrlAction.
        val factory = RuntimeJsonAdapterFactory.of(Action::class.java, "action_type")
        factory.registerSubtype("D", DismissAction::class.java, DismissActionType)
        factory.registerSubtype("A", AppAction::class.java, AppActionType)
        factory.registerSubtype("U", UrlAction::class.java, UrlActionAdapterFactory.instance)
        factory.registerSubtype("I", IntentAction::class.java, IntentActionType)
        factory.registerSubtype("C", CafeBazaarRateAction::class.java, CafeBazaarRateActionAdapterFactory.instance)
        factory.registerSubtype("G", DialogAction::class.java, DialogActionType)
        factory.registerSubtype("L", DownloadAppAction::class.java, DownloadAppActionType)
        factory.registerSubtype("W", WebViewAction::class.java, WebViewActionAdapterFactory.instance)
        factory.registerSubtype("O", DownloadAndWebViewAction::class.java, DownloadAndWebViewActionType)
        factory.registerSubtype("T", UserActivityAction::class.java, UserActivityActionType)
        // Besides the labelled subtypes, a default and a FallbackAction error value are set on the
        // same factory before it is added to the builder.
        factory.registerDefault(DefaultActionType)
        factory.setFallbackValueOnError(FallbackAction())
        builder.add(factory)
        builder.add(JsonAdapter.Factory { type, annotations, moshi -> createMessageAdapter(type, annotations, moshi) })
    }

    /**
     * Matches by exact type equality and ignores annotations, so subclasses or parameterized forms
     * of these classes fall through. Any other type returns null, which lets Moshi try later
     * factories.
     */
    fun createMessageAdapter(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (type == NotificationButton::class.java) {
            return NotificationButtonJsonAdapter(moshi)
        }
        return if (type == NotificationMessage::class.java) {
            NotificationMessageJsonAdapter(moshi)
        } else null
    }

    /**
     * Uses the same exact-match scheme as createMessageAdapter, but it is added first in
     * configure, so it is consulted before every other factory registered here.
     */
    fun createParcelAdapter(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (type == DownstreamParcel::class.java) {
            return DownstreamParcel.Adapter(moshi)
        }
        return if (type == InAppMessage::class.java) {
            InAppMessage.Adapter(moshi)
        } else null
    }
}
