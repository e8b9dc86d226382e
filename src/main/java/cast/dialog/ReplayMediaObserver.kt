/*
 * First stage of the cast flow in ReplayCastDialog. Subscribing registers the disposable and shows
 * loading. A loaded media is checked for castability and handed to CastabilityErrorObserver, which
 * hides loading. A load failure hides loading, tags the id and falls back to the Replay content.
 */
package cast.dialog

import tagging.TaggingPlanSet
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import fr.m6.m6replay.feature.cast.widget.dialog.Replay
import fr.m6.m6replay.model.replay.Media
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable

internal class ReplayMediaObserver(
        private val dialog: ReplayCastDialog,
        private val mediaId: String
) : SingleObserver<Media> {

    override fun onSubscribe(d: Disposable) {
        dialog.disposables?.add(d)
        dialog.showLoading()
    }

    override fun onSuccess(media: Media) {
        dialog.run {
            viewModel.getReplayCastabilityErrorTypeUseCase.execute(media)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CastabilityErrorObserver(this, media))
        }
    }

    override fun onError(throwable: Throwable) {
        with(dialog) {
            hideLoading()
            // The qualified this picks the observer's own mediaId; inside with, a bare mediaId
            // would resolve to the dialog's property.
            TaggingPlanSet.onCastMediaLoadingError(this@ReplayMediaObserver.mediaId)
            showContent(Replay(this@ReplayMediaObserver.mediaId))
        }
    }
}
