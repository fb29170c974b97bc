/*
 * Fixes how view elements start and stop: activate and onClose are final and call the overridable
 * hooks, which do nothing unless a subclass fills them in.
 */
package ir.tapsell.mediation.billboard.internal;

import android.content.Context;

import ir.tapsell.mediation.billboard.ad.draw.animation.ElementAnimations;
import ir.tapsell.mediation.billboard.ad.draw.position.Position;
import ir.tapsell.mediation.billboard.ad.draw.size.Size;
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime;
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility;
import ir.tapsell.mediation.billboard.ad.element.OnClick;

import java.util.List;

/**
 * An element with a view that enters its page with an animation. Activating it starts it and runs
 * the animation; leaving the page resets it.
 */
public abstract class BaseElement extends BillboardElement {
    /**
     * Set by AdFileReader after construction; null when the file gives none.
     */
    public ElementAnimations animation;

    public BaseElement(ElementType type, String id, String tag, Size size, Position position, Visibility visibility, TriggerTime showTime, TriggerTime hideTime, boolean flag, OnClick onClick, List children) {
        super(type, tag, id, size, position, visibility, showTime, hideTime, flag, onClick, children);
    }

    public void applyAnimation(Context context, AnimationCallback callback) {
        // The callback runs before the fade-in starts, so through activate onStart precedes the
        // animation.
        callback.invoke();
        // An element without a view, or without an animation, skips the fade.
        if (view != null) ElementAnimations.animate(view, animation);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStart() {
    }

    public void reset() {
    }

    @Override
    public final void activate(Context context) {
        applyAnimation(context, this::onStart);
    }

    @Override
    public final void onClose() {
        reset();
    }
}
