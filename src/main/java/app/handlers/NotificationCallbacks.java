package app.handlers;

import android.app.Notification;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

/**
 * One object serves as both consumer and filter for the same owner. accept expects a Notification
 * and test an Exception.
 */
public final class NotificationCallbacks implements Consumer, Predicate {

	public final ir.dorravo.notification.m.b owner;

	public NotificationCallbacks(ir.dorravo.notification.m.b owner) {
		this.owner = owner;
	}

	@Override
	public void accept(Object what) {
		ir.dorravo.notification.m.b.a(owner, (Notification) what);
	}

	@Override
	public boolean test(Object o) {
		return ir.dorravo.notification.m.b.a(owner, (Exception) o);
	}
}
