/*
 * Loads images into ImageViews with one Coil ImageLoader, built once for each instance with an
 * animated-image decoder added to its components. Each load enqueues a request aimed at the view
 * and passes the resulting job, together with both callbacks, to ImageLoadCompletionHandler.
 */
package ir.tapsell.mediation.billboard.internal;

import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import coil.ComponentRegistry;
import coil.ImageLoader;
import coil.decode.GifDecoder;
import coil.decode.ImageDecoderDecoder;
import coil.request.ImageRequest;
import coil.request.ImageResult;

import kotlinx.coroutines.Deferred;

public final class CoilImageLoader implements BillboardImageLoader {
    public final ImageLoader imageLoader;

    public CoilImageLoader(Context context) {
        ImageLoader.Builder builder = new ImageLoader.Builder(context);
        ComponentRegistry.Builder components = new ComponentRegistry.Builder();
        // From API 28 the platform ImageDecoder-based decoder is used; older devices fall back to
        // Coil's GifDecoder.
        if (Build.VERSION.SDK_INT >= 28) {
            components.add(new ImageDecoderDecoder.Factory());
        } else {
            components.add(new GifDecoder.Factory());
        }
        this.imageLoader = builder.components(components.build()).build();
    }

    @Override
    public final void preload(String imageId) {
    }

    @Override
    public final void load(ImageView view, String imageUrl, ImageLoadedCallback onLoaded, ImageFailedCallback onFailed) {
        ImageRequest request = new ImageRequest.Builder(view.getContext()).data(imageUrl).target(view).build();
        Deferred<ImageResult> job = this.imageLoader.enqueue(request).getJob();
        job.invokeOnCompletion(new ImageLoadCompletionHandler(job, onLoaded, onFailed));
    }
}
