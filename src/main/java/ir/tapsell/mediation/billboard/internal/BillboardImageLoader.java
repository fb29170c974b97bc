/*
 * Image loading behind an interface, implemented by CoilImageLoader in BillboardComponent; load
 * reports through one of two callbacks.
 */
package ir.tapsell.mediation.billboard.internal;

import android.widget.ImageView;

/**
 * Loads the images of ad elements into their views.
 */
public interface BillboardImageLoader {
    void preload(String imageId);

    void load(ImageView view, String imageUrl, ImageLoadedCallback onLoaded, ImageFailedCallback onFailed);
}
