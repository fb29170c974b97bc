/*
 * Adapts a Boolean mapping into an RxJava Function. Kind 0 routes each value to
 * NotificationInitializer.mapFlagFirst, and any other kind routes it to mapFlagSecond, each with
 * the stored manager.
 */
package metrix.notification.tasks;

import io.reactivex.functions.Function;

import ir.dorravo.notification.NotificationInitializer;
import ir.dorravo.notification.process.AlarmScheduler;

public final class NotificationBooleanFunction implements Function {
  public final int kind;

  public final AlarmScheduler manager;

  public NotificationBooleanFunction(AlarmScheduler manager, int kind) {
    this.kind = kind;
    this.manager = manager;
  }

  @Override
  public final Object apply(Object value) {
    switch(kind) {
      case 0:
        // A non-Boolean value fails this cast with ClassCastException.
        return NotificationInitializer.mapFlagFirst(manager, (Boolean) value);
      default:
        return NotificationInitializer.mapFlagSecond(manager, (Boolean) value);
    }
  }
}
