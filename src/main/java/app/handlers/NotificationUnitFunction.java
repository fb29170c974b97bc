package app.handlers;

import io.reactivex.functions.Function;

import ir.dorravo.notification.messages.downstream.NotificationMessage;

import kotlin.Unit;

public final class NotificationUnitFunction implements Function {

    public final int kind;
    public final ir.dorravo.notification.m.d owner;
    public final NotificationMessage message;

    /**
     * The input must be a Unit. Kind 0 calls d.a, and any other value calls d.b.
     */
    public NotificationUnitFunction(NotificationMessage notificationMessage, ir.dorravo.notification.m.d owner, int i) {
        this.kind = i;
        this.message = notificationMessage;
        this.owner = owner;
    }

    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            case 0:
                return ir.dorravo.notification.m.d.a(message, owner, (Unit) obj);
            default:
                return ir.dorravo.notification.m.d.b(message, owner, (Unit) obj);
        }
    }
}
