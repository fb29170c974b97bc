package app.handlers;

import android.app.Notification;

import io.reactivex.functions.Consumer;

import ir.dorravo.notification.messages.downstream.NotificationMessage;
import ir.dorravo.notification.push.NotificationReceivedProducer;

/**
 * Takes each built Notification: first must hold the message, second the producer, and index the
 * notification id.
 */
public final class ListenerAction implements Consumer {

	public final Object first;
	public final Object second;
	public final int index;
	public final int kind;

	/**
	 * kind is taken from tries, and priority is kept in index.
	 */
	public ListenerAction(Object transportContext, int priority, int tries, Object iterable) {
		this.kind = tries;
		this.first = transportContext;
		this.second = iterable;
		this.index = priority;
	}

	@Override
	public void accept(Object n) {
		NotificationReceivedProducer.acceptNotification(
				(NotificationMessage) first,
				(NotificationReceivedProducer) second,
				index,
				(Notification) n
		);
	}

}
