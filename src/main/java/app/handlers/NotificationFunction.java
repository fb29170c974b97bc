/*
 * Maps one RxJava value through one of two static calls selected by kind. The fields first and
 * second hold that call's fixed leading arguments, and the incoming value supplies the last.
 */
package app.handlers;

import android.app.Notification;

import io.reactivex.functions.Function;

import ir.dorravo.notification.NotificationInitializer;
import ir.dorravo.notification.messages.downstream.NotificationMessage;
import ir.dorravo.notification.process.NotificationComponents;
import ir.dorravo.notification.push.DuplicateNotificationError;
import ir.dorravo.notification.push.NotificationBuilder;
import ir.dorravo.notification.push.NotificationReceivedProducer;

import java.util.List;

public final class NotificationFunction implements Function {

	public final Object first;
	public final Object second;
	public final int kind;

	public NotificationFunction(Object first, Object second, int kind) {
		this.kind = kind;
		this.first = first;
		this.second = second;
	}

	@Override
	public final Object apply(Object arg) throws DuplicateNotificationError {
		// Only kind 0 takes this branch, and every other kind, negative ones included, goes to
		// builderFor. In that case first and second must hold a NotificationComponents and a
		// NotificationReceivedProducer, or the casts throw ClassCastException.
		if (kind == 0) {
			return NotificationBuilder.buildFromStepResults(
					(Notification.Builder) first,
					(NotificationBuilder) second,
					(List) arg
			);
		} else {
			return NotificationInitializer.builderFor(
					(NotificationComponents) first,
					(NotificationReceivedProducer) second,
					(NotificationMessage) arg
			);
		}
	}

}
