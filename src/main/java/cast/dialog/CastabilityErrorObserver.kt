/*
 * Consumes the castability verdict that ReplayMediaObserver subscribes to on the main thread, and
 * steers the owning ReplayCastDialog from it. Every outcome, including an error, first calls
 * hideLoading to undo the showLoading done when the media load was subscribed. The dialog then
 * either retries with the media as castable content, shows progress, shows an error, warning or
 * not-castable child, or falls back to the Replay content for mediaId. The subscription is added
 * to the dialog's disposables so it can be disposed together with the dialog.
 */
package cast.dialog

import android.os.Bundle
import tagging.TaggingPlanSet
import fr.m6.m6replay.feature.cast.CastabilityErrorType
import fr.m6.m6replay.feature.cast.usecase.ReplayCastabilityErrorType
import fr.m6.m6replay.feature.cast.widget.dialog.CastableMedia
import fr.m6.m6replay.feature.cast.widget.dialog.NoContent
import fr.m6.m6replay.feature.cast.widget.dialog.Replay
import fr.m6.m6replay.model.replay.Media
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Maps each castability outcome to a child dialog or action, reporting it to the tagging plans
 * where relevant.
 */
internal class CastabilityErrorObserver(
    private val dialog: ReplayCastDialog,
    private val media: Media
) : SingleObserver<ReplayCastabilityErrorType> {

    override fun onSubscribe(d: Disposable) {
        // If the dialog's disposables is null, this subscription is not tracked.
        dialog.disposables?.add(d)
    }

    override fun onSuccess(replayCastabilityErrorType: ReplayCastabilityErrorType) {
        with(dialog) {
            hideLoading()
            when (replayCastabilityErrorType) {
                ReplayCastabilityErrorType.NONE -> {
                    // No error: the media is passed back wrapped as castable content.
                    retryWithContent(CastableMedia(media))
                }
                ReplayCastabilityErrorType.NOT_PREPARED -> {
                    TaggingPlanSet.onCastMediaGeolocError(media)
                    // Tagged as a geolocation error, but the dialog shows progress instead of a
                    // child.
                    showProgress()
                }
                ReplayCastabilityErrorType.CONTENT_RATING -> {
                    TaggingPlanSet.onCastMediaCsaError(media)
                    // This local val shadows the constructor's dialog inside with, so showChild
                    // receives the CastErrorDialog while still being called on ReplayCastDialog.
                    val dialog = CastErrorDialog()
                    val bundle = Bundle()
                    bundle.putParcelable("ARG_ERROR_TYPE", CastabilityErrorType.ContentRatingLegacy)
                    bundle.putParcelable("ARG_CASTABLE_CONTENT", NoContent)
                    bundle.putParcelable("ARG_ORIGINAL_TARGET", null)
                    dialog.arguments = bundle
                    showChild(dialog)
                }
                ReplayCastabilityErrorType.CONTENT_RATING_WARNING_DIALOG -> {
                    // The warning receives the media itself and nothing is tagged for this
                    // outcome.
                    val warningDialog = ContentRatingWarningDialog()
                    val bundle = Bundle()
                    bundle.putParcelable("ARG_MEDIA", media)
                    warningDialog.arguments = bundle
                    showChild(warningDialog)
                }
                ReplayCastabilityErrorType.ERROR_NO_PREPARE_URL -> {
                    TaggingPlanSet.onCastMediaNotCastableError(media)
                    val castableMedia = CastableMedia(media)
                    // The argument key matches the one CastableMediaDialog reads in onCreate; that
                    // class requires it and throws without it.
                    val mediaDialog = CastableMediaDialog()
                    val bundle = Bundle()
                    bundle.putParcelable("ARG_CASTABLE_MEDIA", castableMedia)
                    mediaDialog.arguments = bundle
                    showChild(mediaDialog)
                }
                ReplayCastabilityErrorType.ERROR_NO_VIDEO_URL -> {
                    TaggingPlanSet.onCastMediaLoadingError(media.mediaKey)
                    // mediaId resolves to the dialog's property through the with receiver.
                    showContent(Replay(mediaId))
                }
            }
        }
    }

    /**
     * A failed verdict is handled like ERROR_NO_VIDEO_URL: it is tagged with the media key and
     * falls back to the Replay content.
     */
    override fun onError(throwable: Throwable) {
        with(dialog) {
            hideLoading()
            TaggingPlanSet.onCastMediaLoadingError(media.mediaKey)
            showContent(Replay(mediaId))
        }
    }
}
