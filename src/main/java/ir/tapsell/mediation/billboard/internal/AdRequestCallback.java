package ir.tapsell.mediation.billboard.internal;

/**
 * Hears MediationRequester's outcome for one mediation request id.
 */
public interface AdRequestCallback {
    void onSuccess(String mediationId, String billboardId);

    void onFailure(String mediationId, String message);
}
