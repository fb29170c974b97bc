package metrix.notification.tasks;

import io.reactivex.functions.Function;

import ir.dorravo.notification.NotificationInitializer;
import ir.dorravo.notification.process.o_2;

public final class NotificationBooleanFunction implements Function {
  public final int kind;

  public final o_2 manager;

  public NotificationBooleanFunction(o_2 manager, int kind) {
    this.kind = kind;
    this.manager = manager;
  }

  @Override
  public final Object apply(Object value) {
    switch(kind) {
      case 0:
        return NotificationInitializer.g(manager, (Boolean) value);
      default:
        return NotificationInitializer.a(manager, (Boolean) value);
    }
  }
}
