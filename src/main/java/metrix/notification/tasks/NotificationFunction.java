package metrix.notification.tasks;

import ir.dorravo.notification.MetrixNotification;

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
    // Kind 0 calls MetrixNotification.b and any other kind calls a, both with the same runnable.
    switch(kind) {
      case 0:
        return MetrixNotification.b(runnable);
      default:
        return MetrixNotification.a(runnable);
    }
  }
}
