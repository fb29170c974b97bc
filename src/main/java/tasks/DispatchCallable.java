package tasks;

import android.os.Bundle;

import ir.dorravo.notification.messages.downstream.NotificationMessage;
import ir.dorravo.notification.push.NotificationActionService;

import java.util.concurrent.Callable;

/**
 * Wraps one of two static calls as a Callable. Kind picks the call and so fixes which types
 * first, second and third must hold.
 */
public final class DispatchCallable implements Callable {
    // Selects which of the wrapped calls is made.
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchCallable(Object first, int kind, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                return NotificationActionService.runAction((Bundle) this.first, (NotificationActionService) this.second, (NotificationMessage) this.third);
            case 1:
                return NotificationActionService.recordInteraction((Bundle) this.first, (NotificationActionService) this.second, (NotificationMessage) this.third);
            default:
                throw new IllegalArgumentException("kind " + this.kind);
        }
    }
}
