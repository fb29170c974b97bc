package dorrinor;

import io.reactivex.functions.Action;

import kotlin.jvm.functions.Function0;

/**
 * Action that runs the wrapped function, whatever the kind.
 */
public final class Function0Action implements Action {
    // Selects which of the wrapped calls is made.
    public final int kind;
    public final Function0 function;

    public Function0Action(int kind, Function0 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.function.invoke();
                return;
            case 1:
                this.function.invoke();
                return;
            default:
                this.function.invoke();
                return;
        }
    }
}
