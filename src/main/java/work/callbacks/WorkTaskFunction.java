package work.callbacks;

import androidx.work.impl.WorkContinuationImpl;
import androidx.work.impl.WorkManagerImpl;

import kotlin.jvm.functions.Function0;

/**
 * Adapts one of two static calls to Function0. Any variant other than 0 expects target to be a
 * WorkManagerImpl.
 */
public final class WorkTaskFunction implements Function0 {
  public final int variant;

  public final Object target;

  public WorkTaskFunction(Object target, int variant) {
    this.variant = variant;
    this.target = target;
  }

  @Override
  public final Object invoke() {
    switch(variant) {
      case 0:
        return WorkContinuationImpl.a((WorkContinuationImpl) target);
      default:
        return WorkManagerImpl.a((WorkManagerImpl) target);
    }
  }
}
