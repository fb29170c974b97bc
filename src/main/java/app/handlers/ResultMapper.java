/*
 * Routes each incoming value to one of seven NotificationBuilder statics, all given the same
 * owner, with kind fixing both the call and the value's expected type.
 */
package app.handlers;

import android.app.Notification;

import io.reactivex.functions.Function;

import ir.dorravo.notification.push.BuildStepResult;
import ir.dorravo.notification.push.NotificationBuilder;

import kotlin.Unit;

public final class ResultMapper implements Function {

	public final NotificationBuilder owner;
	public final int kind;

	public ResultMapper(NotificationBuilder owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final Object apply(Object what) {
		// Kinds 0 to 5 each pick their own call, and any other value, such as 6 or -1, falls to
		// mapBuilderSecond, so the input must then be a Notification.Builder.
		return switch (kind) {
			case 0 -> NotificationBuilder.mapThrowableFirst(owner, (Throwable) what);
			case 1 -> NotificationBuilder.mapBuilderFirst(owner, (Notification.Builder) what);
			case 2 -> NotificationBuilder.mapNotification(owner, (Notification) what);
			case 3 -> NotificationBuilder.isStepPassed(owner, (BuildStepResult) what);
			case 4 -> NotificationBuilder.mapUnit(owner, (Unit) what);
			case 5 -> NotificationBuilder.mapThrowableSecond(owner, (Throwable) what);
			default -> NotificationBuilder.mapBuilderSecond(owner, (Notification.Builder) what);
		};
	}
}
