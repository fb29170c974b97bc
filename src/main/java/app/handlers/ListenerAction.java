package app.handlers;

import android.app.Notification;

import io.reactivex.functions.Consumer;

import ir.dorravo.notification.messages.downstream.NotificationMessage;
import ir.dorravo.notification.push.NotificationReceivedProducer;

/**
 * Takes each built Notification: message must hold a NotificationMessage and producer a
 * NotificationReceivedProducer; the notification is posted under notificationId.
 */
public final class ListenerAction implements Consumer {

	public final Object message;
	public final Object producer;
	public final int notificationId;
	public final int kind;

	/**
	 * kind is the third argument, and the notification id is kept in notificationId.
	 */
	public ListenerAction(Object message, int notificationId, int kind, Object producer) {
		this.kind = kind;
		this.message = message;
		this.producer = producer;
		this.notificationId = notificationId;
	}

	@Override
	public void accept(Object notification) {
		NotificationReceivedProducer.showAndHandOver(
				(NotificationMessage) message,
				(NotificationReceivedProducer) producer,
				notificationId,
				(Notification) notification
		);
	}

}
