/*
 * Serves one NotificationBuilder as both an RxJava Consumer and a Predicate. Accepted values are
 * cast to Notification and shown through it, and tested values are cast to Exception and judged by
 * isBuildFailure.
 */
package app.handlers;

import android.app.Notification;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import ir.dorravo.notification.push.NotificationBuilder;

public final class NotificationCallbacks implements Consumer, Predicate {

	public final NotificationBuilder owner;

	public NotificationCallbacks(NotificationBuilder owner) {
		this.owner = owner;
	}

	@Override
	public void accept(Object what) {
		NotificationBuilder.showNotification(owner, (Notification) what);
	}

	@Override
	public boolean test(Object exception) {
		return NotificationBuilder.isBuildFailure(owner, (Exception) exception);
	}
}
