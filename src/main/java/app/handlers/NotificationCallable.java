package app.handlers;

import ir.dorravo.notification.messages.downstream.NotificationMessage;
import ir.dorravo.notification.utils.HttpUtils;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class NotificationCallable implements Callable {

    public final int kind;
    public final ir.dorravo.notification.m.d owner;
    public final NotificationMessage message;

    /**
     * Parameter order alone sets kind: message first gives 1, owner first gives 0. Swapping
     * arguments at a call site swaps which overload call() runs.
     */
    public NotificationCallable(NotificationMessage notificationMessage, ir.dorravo.notification.m.d owner) {
        this.kind = 1;
        this.message = notificationMessage;
        this.owner = owner;
    }

    public NotificationCallable(ir.dorravo.notification.m.d owner, NotificationMessage notificationMessage) {
        this.kind = 0;
        this.owner = owner;
        this.message = notificationMessage;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws HttpUtils.HttpError, IOException {
        // Either branch may throw HttpError or IOException, passed on unchanged to whoever runs
        // the Callable.
        switch (this.kind) {
            case 0:
                return ir.dorravo.notification.m.d.a(owner, message);
            default:
                return ir.dorravo.notification.m.d.a(message, owner);
        }
    }

}
