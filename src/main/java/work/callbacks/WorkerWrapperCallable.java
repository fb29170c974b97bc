package work.callbacks;

import androidx.work.impl.WorkerWrapper;

import java.util.concurrent.Callable;

public final class WorkerWrapperCallable implements Callable {
  public final int variant;

  public final WorkerWrapper wrapper;

  public WorkerWrapperCallable(WorkerWrapper wrapper, int variant) {
    this.variant = variant;
    this.wrapper = wrapper;
  }

  @Override
  public final Object call() {
    // Only variant 0 calls b. Every other value, negatives included, calls a on the same wrapper.
    switch(variant) {
      case 0:
        return WorkerWrapper.b(wrapper);
      default:
        return WorkerWrapper.a(wrapper);
    }
  }
}
