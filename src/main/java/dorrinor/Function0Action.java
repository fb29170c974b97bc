package dorrinor;

import io.reactivex.functions.Action;

import ir.dorravo.notification.utils.rx.RxKotlinKt;
import ir.dorravo.notification.utils.rx.RxUtilsKt;

import kotlin.jvm.functions.Function0;

/**
 * Action that passes the wrapped function to one of three helpers. Kinds 0 and 1 go to RxKotlinKt,
 * and every other kind goes to RxUtilsKt.e.
 */
public final class Function0Action implements Action {
    // Selects which of the wrapped calls is made.
    public final int kind;
    public final Function0 function;

    public Function0Action(int kind, Function0 function0) {
        this.kind = kind;
        this.function = function0;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                RxKotlinKt.b(this.function);
                return;
            case 1:
                RxKotlinKt.d(this.function);
                return;
            default:
                RxUtilsKt.e(this.function);
                return;
        }
    }
}
