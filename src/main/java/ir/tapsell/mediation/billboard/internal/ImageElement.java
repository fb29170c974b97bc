/*
 * The element's view is a plain ImageView. prepare hands that view and the url to the component's
 * image loader. It passes onDone as the load callback and a failure callback that fails the ad
 * through the component's ad state.
 */
package ir.tapsell.mediation.billboard.internal;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import ir.tapsell.mediation.billboard.ad.draw.position.Position;
import ir.tapsell.mediation.billboard.ad.draw.size.Size;
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime;
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility;
import ir.tapsell.mediation.billboard.ad.element.OnClick;

import java.util.Collections;

/**
 * An image from a URL, stretched to the element's size. It is ready once the image is loaded; an
 * image that cannot be loaded fails the ad.
 */
public final class ImageElement extends BaseElement {
    public final String url;

    public ImageElement(String id, String tag, Size size, Position position, Visibility visibility, TriggerTime showAfter, TriggerTime hideAfter, OnClick onClick, String url) {
        super(ElementType.Image, id, tag, size, position, visibility, showAfter, hideAfter, false, onClick, Collections.emptyList());
        this.url = url;
    }

    @Override
    public final View createView(Context context) {
        ImageView view = new ImageView(context);
        // FIT_XY scales both axes independently, so the image fills the element's size even when
        // that changes its aspect ratio.
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        return view;
    }

    @Override
    public final void prepare(Context context, ElementCallback onDone) {
        BillboardComponent component = (BillboardComponent) host;
        // Relies on view holding the ImageView that createView returned. A failure message reads,
        // for example, "Unable to load image <url>: <error message>".
        component.imageLoader.load((ImageView) view, url, onDone::invoke,
                error -> component.adState.fail(adId, "Unable to load image " + url + ": " + error.getMessage()));
    }
}
