package tapsell.listeners;

import android.animation.ValueAnimator;

import ir.tapsell.mediation.billboard.internal.tpslhc;

public final class BillboardFadeAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
  public final int kind;

  public final tpslhc owner;

  public BillboardFadeAnimatorListener(tpslhc owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator value) {
    // Runs on each animation update. Kind 0 forwards owner and animator to tpslb, and every other
    // kind forwards them to tpsla.
    switch(kind) {
      case 0:
        tpslhc.tpslb(owner, value);
      break;
      default:
        tpslhc.tpsla(owner, value);
    }
  }
}
