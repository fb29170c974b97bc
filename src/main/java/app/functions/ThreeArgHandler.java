package app.functions;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.selects.SelectInstance;
import kotlinx.coroutines.sync.MutexImpl;
import kotlinx.coroutines.sync.SemaphoreAndMutexImpl;

public final class ThreeArgHandler implements Function3 {

      public final int kind;
      public final Object target;

      public ThreeArgHandler(Object obj, int i) {
          this.kind = i;
          this.target = obj;
      }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Kinds 0 and 3 take a Throwable first and a CoroutineContext last. Kinds 1 and 2 take a
        // SelectInstance first and pass the other two through untyped. Any kind above 2 runs the
        // last branch, which also needs obj2 to be Unit.
        switch (this.kind) {
            case 0:
                return CancellableContinuationImpl.a((Function1) this.target, (Throwable) obj, obj2, (CoroutineContext) obj3);
            case 1:
                return BufferedChannel.b((BufferedChannel) this.target, (SelectInstance) obj, obj2, obj3);
            case 2:
                return MutexImpl.c((MutexImpl) this.target, (SelectInstance) obj, obj2, obj3);
            default:
                return SemaphoreAndMutexImpl.a((SemaphoreAndMutexImpl) this.target, (Throwable) obj, (Unit) obj2, (CoroutineContext) obj3);
        }
    }
}
