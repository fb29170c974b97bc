/*
 * Eases a float toward a target over 800 ms with the given interpolator, writing each frame into
 * animatedValue and calling the action so the owner can redraw.
 */
package ir.tapsell.mediation.billboard.internal;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AnimatedFloat {
    public final ValueAnimator animator;
    public float animatedValue;
    public float targetValue;

    public AnimatedFloat(TimeInterpolator timeInterpolator, Function0<Unit> action) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.f);
        valueAnimator.setDuration(800);
        valueAnimator.setInterpolator(timeInterpolator);
        valueAnimator.addUpdateListener(
                (it) -> {
                    Object value = it.getAnimatedValue();
                    // noinspection AutoUnboxing
                    animatedValue = (Float) value;
                    action.invoke();
                });
        this.animator = valueAnimator;
    }

    public final void animateTo(float targetValue) {
        if (targetValue == this.targetValue) return;
        this.targetValue = targetValue;
        // Cancelling and restarting from animatedValue lets a new target take over mid-animation
        // without a jump; targetValue starts at 0, so a first animateTo(0) does nothing.
        if (animator.isRunning()) animator.cancel();
        animator.setFloatValues(animatedValue, targetValue);
        animator.start();
    }
}
