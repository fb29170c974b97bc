/*
 * Wraps an AlarmScheduler in a Callable whose call() delegates to NotificationInitializer. Kind 0
 * uses callWithSchedulerFirst, every other kind uses callWithSchedulerSecond, and a
 * NotificationException propagates to the caller.
 */
package metrix.notification.tasks;

import ir.dorravo.notification.NotificationInitializer;
import ir.dorravo.notification.internal.NotificationException;
import ir.dorravo.notification.process.AlarmScheduler;

import java.util.concurrent.Callable;

public final class NotificationCallable implements Callable {
  public final int kind;

  public final AlarmScheduler manager;

  public NotificationCallable(AlarmScheduler manager, int kind) {
    this.kind = kind;
    this.manager = manager;
  }

  @Override
  public final Object call() throws NotificationException {
    switch(kind) {
      case 0:
        return NotificationInitializer.callWithSchedulerFirst(manager);
      default:
        return NotificationInitializer.callWithSchedulerSecond(manager);
    }
  }
}
