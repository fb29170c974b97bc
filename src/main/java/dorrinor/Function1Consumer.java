package dorrinor;

import io.reactivex.functions.Consumer;

import ir.dorravo.notification.utils.rx.RxKotlinKt;
import ir.dorravo.notification.utils.rx.RxUtilsKt;

import kotlin.jvm.functions.Function1;

/**
 * Consumer that passes the wrapped function and the emitted value to one of six helpers chosen by
 * kind.
 */
public final class Function1Consumer implements Consumer {
    // Selects which of the wrapped calls is made.
    public final int kind;
    public final Function1 function;

    public Function1Consumer(int kind, Function1 function1) {
        this.kind = kind;
        this.function = function1;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            // Kinds 0 and 2 cast the value to Throwable, so they fit only error callbacks. Any
            // other value throws ClassCastException.
            case 0:
                RxKotlinKt.c(this.function, (Throwable) obj);
                return;
            case 1:
                RxKotlinKt.a(this.function, obj);
                return;
            case 2:
                RxKotlinKt.e(this.function, (Throwable) obj);
                return;
            case 3:
                RxUtilsKt.m(this.function, obj);
                return;
            case 4:
                RxUtilsKt.a(this.function, obj);
                return;
            // Kind 5 and any unlisted kind end here.
            default:
                RxUtilsKt.d(this.function, obj);
                return;
        }
    }
}
