/*
 * Adapts a Kotlin one-argument function to an RxJava Consumer; kind only decides whether accept
 * casts the value to Throwable before forwarding it.
 */
package dorrinor;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

/**
 * Consumer that passes the emitted value to the wrapped function.
 */
public final class Function1Consumer implements Consumer {
    // Selects which of the wrapped calls is made.
    public final int kind;
    public final Function1 function;

    public Function1Consumer(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                // Kinds 0 and 2 require a Throwable; any other value fails the cast with
                // ClassCastException before the function runs.
                this.function.invoke((Throwable) value);
                return;
            case 1:
                this.function.invoke(value);
                return;
            case 2:
                this.function.invoke((Throwable) value);
                return;
            case 3:
                this.function.invoke(value);
                return;
            case 4:
                this.function.invoke(value);
                return;
            // Any kind above 4 or below 0 lands here and forwards the value uncast.
            default:
                this.function.invoke(value);
                return;
        }
    }
}
