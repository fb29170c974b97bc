/*
 * Defers one of two NotificationReceivedProducer calls on a stored message and producer until
 * call() runs, and passes on any HttpError or IOException they throw.
 */
package app.handlers;

import ir.dorravo.notification.messages.downstream.NotificationMessage;
import ir.dorravo.notification.push.NotificationReceivedProducer;
import ir.dorravo.notification.utils.HttpUtils;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class NotificationCallable implements Callable {

    public final int kind;
    public final NotificationReceivedProducer owner;
    public final NotificationMessage message;

    /**
     * Only the parameter order tells the constructors apart: message first gives kind 1, which
     * builds the notification, and producer first gives kind 0.
     */
    public NotificationCallable(NotificationMessage message, NotificationReceivedProducer owner) {
        this.kind = 1;
        this.message = message;
        this.owner = owner;
    }

    public NotificationCallable(NotificationReceivedProducer owner, NotificationMessage message) {
        this.kind = 0;
        this.owner = owner;
        this.message = message;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws HttpUtils.HttpError, IOException {
        // Kind can only be 0 or 1 because the constructors fix it, so the default branch runs only
        // for kind 1.
        switch (this.kind) {
            case 0:
                return NotificationReceivedProducer.callWithMessageFirst(owner, message);
            default:
                return NotificationReceivedProducer.buildNotification(message, owner);
        }
    }

}
