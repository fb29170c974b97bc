/*
 * A kotlinx completion handler for a Coil request's Deferred: it receives the failure cause, which
 * is null when the job finished normally.
 */
package ir.tapsell.mediation.billboard.internal;

import coil.request.ErrorResult;
import coil.request.ImageResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.Deferred;

/**
 * Runs when an image request's job ends: a failed request reaches onFailed, a successful one
 * onLoaded. A cancelled one (its view left the window) reaches neither.
 */
public final class ImageLoadCompletionHandler implements Function1<Throwable, Unit> {
    public final Deferred<ImageResult> job;
    public final ImageLoadedCallback onLoaded;
    public final ImageFailedCallback onFailed;

    public ImageLoadCompletionHandler(Deferred<ImageResult> job, ImageLoadedCallback onLoaded, ImageFailedCallback onFailed) {
        this.job = job;
        this.onLoaded = onLoaded;
        this.onFailed = onFailed;
    }

    @Override
    public final Unit invoke(Throwable cause) {
        if (cause == null) {
            // getCompleted is safe here because a null cause means the job completed with a value.
            // Coil reports a failed load as an ErrorResult value rather than a thrown error, so
            // that case is told apart by type.
            ImageResult result = job.getCompleted();
            if (result instanceof ErrorResult) {
                onFailed.invoke(((ErrorResult) result).getThrowable());
            } else {
                onLoaded.invoke();
            }
        }
        return Unit.INSTANCE;
    }
}
