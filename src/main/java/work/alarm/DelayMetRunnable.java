package work.alarm;

import androidx.work.impl.background.systemalarm.DelayMetCommandHandler;

public final class DelayMetRunnable implements Runnable {
  public final int kind;

  public final DelayMetCommandHandler handler;

  public DelayMetRunnable(DelayMetCommandHandler handler, int kind) {
    this.kind = kind;
    this.handler = handler;
  }

  @Override
  public final void run() {
    // Only kind 0 calls a. Any other kind calls b, both on the same handler.
    switch(kind) {
      case 0:
        DelayMetCommandHandler.a(handler);
      break;
      default:
        DelayMetCommandHandler.b(handler);
    }
  }
}
