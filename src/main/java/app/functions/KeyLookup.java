package app.functions;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;

public final class KeyLookup implements Function1 {

    public final int kind;

    public KeyLookup(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {


        // Kind 0 looks up through CoroutineDispatcher.Key, and any other value through
        // ExecutorCoroutineDispatcher.Key. The argument must be a CoroutineContext.Element.
        return switch (kind) {
            case 0 -> ((CoroutineDispatcher.Key) null).a((CoroutineContext.Element) obj);
            default -> ((ExecutorCoroutineDispatcher.Key) null).a((CoroutineContext.Element) obj);
        };
    }
}
