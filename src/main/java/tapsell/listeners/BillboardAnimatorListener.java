package tapsell.listeners;

import android.animation.ValueAnimator;

import ir.tapsell.mediation.billboard.internal.tpslha;

public final class BillboardAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
  public final int kind;

  public final tpslha owner;

  public BillboardAnimatorListener(tpslha owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator value) {
    // Runs on each animation update. Kind 0 forwards the animator to tpslb, and every other kind
    // forwards it to tpsla.
    switch(kind) {
      case 0:
        tpslha.tpslb(owner, value);
      break;
      default:
        tpslha.tpsla(owner, value);
    }
  }
}
