package tasks;

import android.os.Bundle;

import androidx.work.impl.Processor;

import ir.dorravo.notification.messages.downstream.NotificationMessage;
import ir.dorravo.notification.push.NotificationActionService;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Wraps one of three static calls as a Callable. Kind picks the call and so fixes which types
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
                return NotificationActionService.a((Bundle) this.first, (NotificationActionService) this.second, (NotificationMessage) this.third);
            case 1:
                return NotificationActionService.b((Bundle) this.first, (NotificationActionService) this.second, (NotificationMessage) this.third);
            // Every kind other than 0 or 1 lands here, so an unknown kind casts the fields to
            // Processor, ArrayList and String.
            default:
                return Processor.a((Processor) this.first, (ArrayList) this.second, (String) this.third);
        }
    }
}
