package app.handlers;

import android.app.Notification;

import io.reactivex.functions.Function;

import kotlin.Unit;

/**
 * Seven mapping steps share one owner. kind 0 to 5 choose a step, and any other value falls to the
 * last.
 */
public final class ResultMapper implements Function {

	public final ir.dorravo.notification.m.b owner;
	public final int kind;

	public ResultMapper(ir.dorravo.notification.m.b owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final Object apply(Object what) {
		// Each kind's cast must match the upstream item type, or apply throws ClassCastException.
		return switch (kind) {
			case 0 -> ir.dorravo.notification.m.b.b(owner, (Throwable) what);
			case 1 -> ir.dorravo.notification.m.b.b(owner, (Notification.Builder) what);
			case 2 -> ir.dorravo.notification.m.b.b(owner, (Notification) what);
			case 3 -> ir.dorravo.notification.m.b.a(owner, (ir.dorravo.notification.m.p) what);
			case 4 -> ir.dorravo.notification.m.b.a(owner, (Unit) what);
			case 5 -> ir.dorravo.notification.m.b.a(owner, (Throwable) what);
			default -> ir.dorravo.notification.m.b.a(owner, (Notification.Builder) what);
		};
	}
}
