package app.functions;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.ThreadContextElement;
import kotlinx.coroutines.flow.internal.SafeCollector;
import kotlinx.coroutines.internal.ThreadContextKt;

public final class ContextElementCombiner implements Function2 {

    public final int kind;

    /**
     * Only kind is stored, so instances hold no per-call state.
     */
    public ContextElementCombiner(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument's type depends on kind: Boolean, CoroutineContext, Integer, any
        // object, or ThreadContextElement. The second must always be a CoroutineContext.Element.
        // Kinds 4 and up reach the last branch.
        switch (this.kind) {
            case 0:
                return CoroutineContextKt.c((Boolean) obj, (CoroutineContext.Element) obj2);
            case 1:
                return CoroutineContextKt.b((CoroutineContext) obj, (CoroutineContext.Element) obj2);
            case 2:
                return SafeCollector.a((Integer) obj, (CoroutineContext.Element) obj2);
            case 3:
                return ThreadContextKt.b(obj, (CoroutineContext.Element) obj2);
            default:
                return ThreadContextKt.a((ThreadContextElement) obj, (CoroutineContext.Element) obj2);
        }
    }
}
