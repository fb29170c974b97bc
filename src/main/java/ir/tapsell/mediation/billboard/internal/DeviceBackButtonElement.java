/*
 * Billboard element with no view and no layout constraints that reacts to the device back button.
 * When activated it registers a BackButtonHandler under its ad id in the host's element registry.
 * Preparation finishes at once, and its lifecycle hooks do nothing.
 */
package ir.tapsell.mediation.billboard.internal;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintSet;

import ir.tapsell.mediation.billboard.ad.draw.position.Position;
import ir.tapsell.mediation.billboard.ad.draw.size.Size;
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime;
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility;
import ir.tapsell.mediation.billboard.ad.element.OnClick;

import kotlin.collections.CollectionsKt;

public final class DeviceBackButtonElement extends BillboardElement {
    public final ElementRegistry registry;

    public DeviceBackButtonElement(String id, Size size, Position position, Visibility visibility, String tag, TriggerTime showTime, TriggerTime hideTime, boolean whileVideoPlaying, OnClick onClick) {
        super(ElementType.DeviceBackButton, tag, id, size, position, visibility, showTime, hideTime, whileVideoPlaying, onClick, CollectionsKt.emptyList());
        // Requires the inherited host to be a BillboardHost; the registry is fetched once, at
        // construction.
        this.registry = ((BillboardHost) host).elementRegistry();
    }

    @Override
    public final void applyConstraints(Context context, ConstraintSet constraints) {
    }

    @Override
    public final View createView(Context context) {
        // This element has no view of its own.
        return null;
    }

    @Override
    public final void activate(Context context) {
        BackButtonHandler handler = new BackButtonHandler(this, context);
        // The handler is stored in a multimap keyed by ad id, so all handlers for one ad are kept
        // together.
        BillboardUtils.addToMultiMap(this.registry.handlers, this.adId, handler);
    }

    @Override
    public final void onClose() {
    }

    @Override
    public final void onDismiss() {
    }

    @Override
    public final void resume() {
    }

    @Override
    public final void pause() {
    }

    @Override
    public final void prepare(Context context, ElementCallback onDone) {
        // There is nothing to load, so the done callback runs immediately.
        onDone.invoke();
    }
}
