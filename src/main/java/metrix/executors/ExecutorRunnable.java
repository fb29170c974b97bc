package metrix.executors;

import kotlin.jvm.functions.Function0;

public final class ExecutorRunnable implements Runnable {
  public final int kind;

  public final Function0 action;

  public ExecutorRunnable(int kind, Function0 action) {
    this.kind = kind;
    this.action = action;
  }

  @Override
  public final void run() {
    // Each kind is the body of one executor helper's lambda: all of them run the action here.
    switch(kind) {
      case 0:
        action.invoke();
      break;
      case 1:
        action.invoke();
      break;
      case 2:
        action.invoke();
      break;
      case 3:
        action.invoke();
      break;
      case 4:
        action.invoke();
      break;
      case 5:
        action.invoke();
      break;
      case 6:
        action.invoke();
      break;
      default:
        action.invoke();
    }
  }
}
