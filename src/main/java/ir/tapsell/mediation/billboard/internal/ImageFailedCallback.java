/*
 * Receives the error of a failed image load, such as ErrorResult's throwable.
 */
package ir.tapsell.mediation.billboard.internal;

public interface ImageFailedCallback {
    void invoke(Throwable error);
}
