/*
 * Handles a click on a billboard element. It logs the click, records the element tag against the
 * ad in the tracker, and then acts on the kind of click. An external click sends an AdClick to the
 * dispatcher's click stream and opens the link. An internal click either dismisses the ad or sends
 * a mute toggle, through the same dispatcher.
 */
package ir.tapsell.mediation.billboard.ad.element;

import android.content.Context;

import ir.tapsell.mediation.LogTag;
import ir.tapsell.mediation.billboard.internal.AdActionDispatcher;
import ir.tapsell.mediation.billboard.internal.AdClick;
import ir.tapsell.mediation.billboard.internal.ElementClickTracker;
import ir.tapsell.mediation.billboard.internal.LinkOpener;
import ir.tapsell.mediation.billboard.internal.BillboardLogTags;
import ir.tapsell.mediation.core.internal.log.Tlog;
import ir.tapsell.mediation.utils.common.UtilsKt;

import kotlin.TuplesKt;

public final class ElementClickHandler {
    public final ElementClickTracker tracker;
    public final AdActionDispatcher dispatcher;

    public ElementClickHandler(ElementClickTracker tracker, AdActionDispatcher dispatcher) {
        this.tracker = tracker;
        this.dispatcher = dispatcher;
    }

    public final void handleClick(Context context, String adId, String elementTag, OnClick onClick) {
        Tlog.INSTANCE.debug(
                BillboardLogTags.TAG,
                BillboardLogTags.T_ELEMENT,
                "Element clicked",
                TuplesKt.to("Tag", elementTag),
                TuplesKt.to("OnClick", onClick.getType()));
        // fetchOrCreate returns the tag collection for this ad and creates it on the ad's first
        // click, so every click is recorded, whatever its kind, before any action runs.
        UtilsKt.fetchOrCreate(tracker.tagsByAd, adId).accept(elementTag);

        if (onClick instanceof OnClick.External) {
            Tlog.INSTANCE.trace(BillboardLogTags.TAG, LogTag.INSTANCE.getT_SHOW(), "Triggering ad click");
            // The click is reported before the link is opened, so it has already been sent even if
            // opening the link throws.
            dispatcher.clicks.accept(new AdClick(adId, elementTag));
            LinkOpener.open(context, ((OnClick.External) onClick).getUrl());
        } else if (onClick instanceof OnClick.Internal) {
            // Internal actions other than DISMISS and MUTE fall through with only the tag
            // recorded.
            if (((OnClick.Internal) onClick).getAction() == OnClick.Internal.Action.DISMISS) {
                this.dispatcher.dismiss(adId);
            } else if (((OnClick.Internal) onClick).getAction() == OnClick.Internal.Action.MUTE) {
                Tlog.INSTANCE.trace(BillboardLogTags.TAG, LogTag.INSTANCE.getT_SHOW(), "Triggering mute toggle");
                this.dispatcher.muteToggles.accept(adId);
            }
        }
    }
}
