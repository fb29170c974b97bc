/*
 * Logs each error an RxJava stream reports by passing it, with a fixed array of tags, to
 * RxUtilsKt.logRxError; every kind takes the same path.
 */
package dorrinor;

import io.reactivex.functions.Consumer;

import ir.dorravo.notification.utils.rx.RxUtilsKt;

public final class StringArrayErrorConsumer implements Consumer {
    // Selects which of the wrapped calls is made.
    public final int kind;
    public final String[] tags;

    /**
     * Takes tags before kind, the reverse of the field order, so callers must pass arguments in
     * this order.
     */
    public StringArrayErrorConsumer(String[] tags, int kind) {
        this.kind = kind;
        this.tags = tags;
    }

    @Override
    public final void accept(Object error) {
        // Each branch casts to Throwable, so a non-Throwable value throws ClassCastException
        // whatever the kind.
        switch (this.kind) {
            case 0:
                RxUtilsKt.logRxError(this.tags, (Throwable) error);
                return;
            case 1:
                RxUtilsKt.logRxError(this.tags, (Throwable) error);
                return;
            case 2:
                RxUtilsKt.logRxError(this.tags, (Throwable) error);
                return;
            case 3:
                RxUtilsKt.logRxError(this.tags, (Throwable) error);
                return;
            case 4:
                RxUtilsKt.logRxError(this.tags, (Throwable) error);
                return;
            default:
                RxUtilsKt.logRxError(this.tags, (Throwable) error);
                return;
        }
    }
}
