/*
 * Fades a level between 0 and 1 over 400 ms at a linear rate, storing each frame's value in
 * progress and calling the supplied action so the owner can redraw; setVisible picks the
 * direction.
 */
package ir.tapsell.mediation.billboard.internal;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AlphaAnimator {
    public final ValueAnimator animator;
    public boolean visible = true;
    public float progress = 1.f;

    public AlphaAnimator(Function0<Unit> action) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.f);
        valueAnimator.setDuration(400);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(
                (it) -> {
                    Object value = it.getAnimatedValue();
                    progress = (Float) value;
                    action.invoke();
                });
        this.animator = valueAnimator;
    }

    public final void setVisible(boolean value) {
        if (this.visible == value) {
            return;
        }

        this.visible = value;
        // Only a real change starts an animation: true runs 0 to 1 and false runs 1 to 0, each
        // from the end point rather than the current progress.
        float[] range = value ? new float[]{0.f, 1.f} : new float[]{1.f, 0.f};
        animator.setFloatValues(Arrays.copyOf(range, range.length));
        animator.start();
    }
}
