/*
 * Handles the completion status of a Cast request for a Media item. It records a cancel or an
 * error in TaggingPlanSet and reports errors to the controller. In every case it removes the
 * finished PendingResult from the controller's pendingResults.
 */
package app.cast;

import tagging.TaggingPlanSet;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import fr.m6.m6replay.feature.cast.CastController;
import fr.m6.m6replay.model.replay.Media;

public final class CastMediaResultListener implements PendingResult.StatusListener {
    public final Media media;
    public final CastController controller;
    public final PendingResult pendingResult;

    public CastMediaResultListener(Media media, CastController castController, PendingResult pendingResult, long j) {
        this.media = media;
        this.controller = castController;
        this.pendingResult = pendingResult;
    }

    @Override // com.google.android.gms.common.api.PendingResult.StatusListener
    public final void onComplete(Status status) {
        Media media = this.media;
        CastController controller = this.controller;
        PendingResult pendingResult = this.pendingResult;
        // Nothing is reported when p0() is true; otherwise x0() chooses between the cancel event
        // and the error path.
        if (!status.p0()) {
            if (status.x0()) {
                TaggingPlanSet.INSTANCE.trackCastMediaCanceled(media);
            } else {
                TaggingPlanSet.INSTANCE.trackCastMediaError(media, status.v, status.w);
                // Only the error path calls onRequestFailed; a cancel is tracked but not treated
                // as a failure.
                controller.onRequestFailed();
            }
        }
        controller.pendingResults.remove(pendingResult);
    }
}
