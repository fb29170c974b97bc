package metrix.notification.tasks;

import ir.dorravo.internal.ExecutorsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NotificationFunction implements Function0 {
  public final int kind;

  public final Runnable runnable;

  public NotificationFunction(Runnable runnable, int kind) {
    this.kind = kind;
    this.runnable = runnable;
  }

  @Override
  public final Object invoke() {
    // Kind 0 hands kind 1 to the UI thread, and any other kind runs the runnable.
    switch(kind) {
      case 0:
        ExecutorsKt.uiExecutor(new NotificationFunction(runnable, 1));
        return Unit.INSTANCE;
      default:
        runnable.run();
        return Unit.INSTANCE;
    }
  }
}
