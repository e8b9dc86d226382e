/*
 * Handles a Cast request's completion status: when both p0() and x0() are false, it calls the
 * controller's onRequestFailed without any tracking.
 */
package app.cast;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import fr.m6.m6replay.feature.cast.CastController;

public final class CastRemoveListener implements PendingResult.StatusListener {
    public final CastController controller;
    public final PendingResult pendingResult;

    public CastRemoveListener(CastController castController, PendingResult pendingResult) {
        this.controller = castController;
        this.pendingResult = pendingResult;
    }

    @Override // com.google.android.gms.common.api.PendingResult.StatusListener
    public final void onComplete(Status status) {
        CastController controller = this.controller;
        PendingResult pendingResult = this.pendingResult;
        if (!status.p0() && !status.x0()) {
            controller.onRequestFailed();
        }
        // Removal runs on every outcome, so the controller no longer holds the finished request.
        controller.pendingResults.remove(pendingResult);
    }
}
