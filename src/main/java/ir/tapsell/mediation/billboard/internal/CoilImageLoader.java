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

import kotlin.Unit;
import kotlinx.coroutines.Deferred;

public final class CoilImageLoader implements BillboardImageLoader {
    public final ImageLoader imageLoader;

    public CoilImageLoader(Context context) {
        ImageLoader.Builder builder = new ImageLoader.Builder(context);
        ComponentRegistry.Builder builder2 = new ComponentRegistry.Builder();
        // On API 28 and above, ImageDecoder handles animated GIF, WebP and HEIF. Older devices get
        // animated GIF only.
        if (Build.VERSION.SDK_INT >= 28) {
            builder2.add(new ImageDecoderDecoder.Factory());
        } else {
            builder2.add(new GifDecoder.Factory());
        }
        Unit unit = Unit.INSTANCE;
        ImageLoader build = builder.components(builder2.build()).build();
        this.imageLoader = build;
    }

    @Override
    public final void preload(String imageId) {
    }

    @Override
    public final void load(ImageView view, String imageUrl, ImageLoadedCallback onLoaded, ImageFailedCallback onFailed) {
        ImageRequest build = new ImageRequest.Builder(view.getContext()).data(imageUrl).target(view).build();
        // The completion handler runs when the job ends, whether it succeeds, fails or is
        // cancelled.
        Deferred<ImageResult> job = this.imageLoader.enqueue(build).getJob();
        job.invokeOnCompletion(new ImageLoadCompletionHandler(job, onLoaded, onFailed));
    }
}
