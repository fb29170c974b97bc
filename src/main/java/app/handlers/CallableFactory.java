package app.handlers;

import ir.dorravo.internal.task.TaskResult;
import ir.dorravo.notification.push.NotificationBuilder;
import ir.dorravo.notification.tasks.NotificationBuildTask;

import java.util.concurrent.Callable;

/**
 * The call on owner is deferred until call() runs. Kinds 0 and 2 select it, and any other value
 * throws.
 */
public final class CallableFactory implements Callable {

	public final Object owner;
	public final int kind;

	public CallableFactory(Object owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final Object call() {
		return switch (kind) {
			case 0 -> NotificationBuilder.callWithOwner((NotificationBuilder) owner);
			case 2 -> NotificationBuildTask.toWorkResult((TaskResult) owner);
			default -> throw new IllegalArgumentException("kind " + kind);
		};
	}
}
