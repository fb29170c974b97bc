/*
 * An RxJava Function that casts each input to Throwable and passes it to
 * NotificationBuilder.toBuildException.
 */
package app.handlers;

import io.reactivex.functions.Function;

import ir.dorravo.notification.push.NotificationBuilder;

public final class ErrorMapper implements Function {

	@Override
	public final Object apply(Object it) {
		return NotificationBuilder.toBuildException((Throwable) it);
	}

}
