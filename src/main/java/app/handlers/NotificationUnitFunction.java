/*
 * Turns a Unit signal from an RxJava stream into the result of one of two
 * NotificationReceivedProducer mapping calls, each given the stored message and producer.
 */
package app.handlers;

import io.reactivex.functions.Function;

import ir.dorravo.notification.messages.downstream.NotificationMessage;
import ir.dorravo.notification.push.NotificationReceivedProducer;

import kotlin.Unit;

public final class NotificationUnitFunction implements Function {

    public final int kind;
    public final NotificationReceivedProducer owner;
    public final NotificationMessage message;

    /**
     * The input must be a Unit. Kind 0 calls mapUnitFirst, and any other value mapUnitSecond.
     */
    public NotificationUnitFunction(NotificationMessage message, NotificationReceivedProducer owner, int kind) {
        this.kind = kind;
        this.message = message;
        this.owner = owner;
    }

    @Override
    public final Object apply(Object obj) {
        // An input that is not a Unit throws ClassCastException at the cast, before either mapping
        // call runs.
        switch (kind) {
            case 0:
                return NotificationReceivedProducer.mapUnitFirst(message, owner, (Unit) obj);
            default:
                return NotificationReceivedProducer.mapUnitSecond(message, owner, (Unit) obj);
        }
    }
}
