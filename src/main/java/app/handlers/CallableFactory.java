package app.handlers;

import androidx.work.impl.utils.IdGenerator;

import com.google.firebase.installations.FirebaseInstallations;

import ir.dorravo.internal.task.TaskResult;
import ir.dorravo.notification.tasks.NotificationBuildTask;

import java.util.concurrent.Callable;

/**
 * The call on owner is deferred until call() runs. Kinds 0 to 2 select it, and any other value
 * falls to the IdGenerator branch.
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
			case 0 -> ir.dorravo.notification.m.b.a((ir.dorravo.notification.m.b) owner);
			case 1 -> FirebaseInstallations.a((FirebaseInstallations) owner);
			case 2 -> NotificationBuildTask.d((TaskResult) owner);
			default -> IdGenerator.b((IdGenerator) owner);
		};
	}
}
