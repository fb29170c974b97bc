package metrix.executors;

import ir.dorravo.m.c;
import ir.tapsell.mediation.core.internal.TapsellExecutor;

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
    // Kinds 0 to 2 use the Metrix ExecutorsKt, 3 uses c.a, and 4 to 6 the Tapsell ExecutorsKt. Any
    // other kind goes to TapsellExecutor.a.
    switch(kind) {
      case 0:
        ir.dorravo.internal.ExecutorsKt.a(action);
      break;
      case 1:
        ir.dorravo.internal.ExecutorsKt.c(action);
      break;
      case 2:
        ir.dorravo.internal.ExecutorsKt.b(action);
      break;
      case 3:
        c.a(action);
      break;
      case 4:
        ir.tapsell.mediation.core.internal.ExecutorsKt.b(action);
      break;
      case 5:
        ir.tapsell.mediation.core.internal.ExecutorsKt.a(action);
      break;
      case 6:
        ir.tapsell.mediation.core.internal.ExecutorsKt.c(action);
      break;
      default:
        TapsellExecutor.a(action);
    }
  }
}
