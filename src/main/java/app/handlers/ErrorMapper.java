package app.handlers;

import io.reactivex.functions.Function;

/**
 * Holds no state. The incoming item must be a Throwable or the cast fails.
 */
public final class ErrorMapper implements Function {

	@Override
	public final Object apply(Object it) {
		return ir.dorravo.notification.m.b.a((Throwable) it);
	}

}
