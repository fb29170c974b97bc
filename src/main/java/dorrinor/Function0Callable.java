package dorrinor;

import java.util.concurrent.Callable;

import kotlin.jvm.functions.Function0;

/**
 * Callable that returns the wrapped function's result, whatever the kind.
 */
public final class Function0Callable implements Callable {
    // Selects which of the wrapped calls is made.
    public final int kind;
    public final Function0 function;

    public Function0Callable(int kind, Function0 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                return this.function.invoke();
            default:
                return this.function.invoke();
        }
    }
}
