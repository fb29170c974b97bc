package app.cydalia;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import ir.dorravo.notification.j.g;
import ir.dorravo.notification.j.h;

/**
 * One stored value serves both roles, cast to a different type in each; the wrong type throws
 * ClassCastException.
 */
public final class NotificationFilterConsumer implements Predicate, Consumer {

    public final Object value;

    public NotificationFilterConsumer(Object value) {
        this.value = value;
    }

    @Override
    public void accept(Object item) {
        ir.dorravo.notification.h.a_2.a((ir.dorravo.notification.h.a_2) this.value, (ir.dorravo.notification.h.a_2.b) item);
    }

    @Override
    public boolean test(Object item) {
        return g.a((ir.dorravo.notification.j.a_2) this.value, (h) item);
    }
}
