package metrix.notification.tasks;

import ir.dorravo.notification.NotificationInitializer;
import ir.dorravo.notification.internal.NotificationException;
import ir.dorravo.notification.process.o_2;

import java.util.concurrent.Callable;

public final class NotificationCallable implements Callable {
  public final int kind;

  public final o_2 manager;

  public NotificationCallable(o_2 manager, int kind) {
    this.kind = kind;
    this.manager = manager;
  }

  @Override
  public final Object call() throws NotificationException {
    switch(kind) {
      case 0:
        return NotificationInitializer.i(manager);
      default:
        return NotificationInitializer.b(manager);
    }
  }
}
