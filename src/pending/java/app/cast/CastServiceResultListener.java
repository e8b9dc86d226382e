/*
 * Handles the completion status of a Cast request for a Service. When p0() is false, a true x0()
 * tracks a service cancel; otherwise the error is tracked with the status's v and w fields and the
 * controller's onRequestFailed is called.
 */
package app.cast;

import tagging.TaggingPlanSet;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import fr.m6.m6replay.feature.cast.CastController;
import fr.m6.m6replay.model.Service;

public final class CastServiceResultListener implements PendingResult.StatusListener {
    public final Service service;
    public final CastController controller;
    public final PendingResult pendingResult;

    public CastServiceResultListener(Service service, CastController castController, PendingResult pendingResult) {
        this.service = service;
        this.controller = castController;
        this.pendingResult = pendingResult;
    }

    @Override // com.google.android.gms.common.api.PendingResult.StatusListener
    public final void onComplete(Status status) {
        Service service = this.service;
        CastController controller = this.controller;
        PendingResult pendingResult = this.pendingResult;
        if (!status.p0()) {
            if (status.x0()) {
                TaggingPlanSet.INSTANCE.trackCastServiceCanceled(service);
            } else {
                TaggingPlanSet.INSTANCE.trackCastServiceError(service, status.v, status.w);
                controller.onRequestFailed();
            }
        }
        // Whatever the status, the finished PendingResult is removed from the controller's
        // pendingResults.
        controller.pendingResults.remove(pendingResult);
    }
}
