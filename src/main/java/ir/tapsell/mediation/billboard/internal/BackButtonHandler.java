/*
 * Routes a back press through the component's click handler with the element's ad id, tag and
 * onClick, as a tap would be.
 */
package ir.tapsell.mediation.billboard.internal;

import android.content.Context;

/**
 * A press of the device's back button while the element's ad is shown counts as a click on the
 * element.
 */
public final class BackButtonHandler {
    public final DeviceBackButtonElement element;
    public final Context context;

    public BackButtonHandler(DeviceBackButtonElement element, Context context) {
        this.element = element;
        this.context = context;
    }

    /**
     * The element's host must be the BillboardComponent, or this cast fails.
     */
    public final void invoke() {
        ((BillboardComponent) element.host).clickHandler.handleClick(context, element.adId, element.tag, element.onClick);
    }
}
