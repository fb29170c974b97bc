/*
 * An RxJava Function that forwards each stream item to one of two static checks, chosen by kind
 * and given the owning NotificationReceivedProducer, and returns whatever that check returns.
 */
package app.handlers;

import io.reactivex.functions.Function;

import ir.dorravo.notification.NotificationInitializer;
import ir.dorravo.notification.messages.downstream.NotificationMessage;
import ir.dorravo.notification.push.DuplicateNotificationError;
import ir.dorravo.notification.push.NotificationReceivedProducer;

public final class ProducerFunction implements Function {

    public final int kind;
    public final NotificationReceivedProducer owner;

    /**
     * kind is fixed at construction, so one instance always takes the same branch for every item
     * it sees.
     */
    public ProducerFunction(NotificationReceivedProducer owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) throws DuplicateNotificationError {
        // Kind 0 reads the input as a String. Any other kind reads it as a NotificationMessage, a
        // path that can throw DuplicateNotificationError into the stream.
        return switch (this.kind) {
            case 0 -> NotificationReceivedProducer.isHandled(owner, (String) obj);
            default -> NotificationInitializer.checkDuplicate(owner, (NotificationMessage) obj);
        };
    }

}
