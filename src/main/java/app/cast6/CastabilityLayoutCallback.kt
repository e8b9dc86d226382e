/*
 * Receives the single VideoItem result of a castability lookup and turns it into dialog actions
 * posted to the view model as events. The loading flag is raised on subscription and lowered on
 * either outcome. A failure posts non-displayable content built from the constructor's id, title
 * and type. A success either shows a dialog with displayable content or, for locked items, hands
 * that content to the lock target's navigation.
 */
package app.cast6

import fr.m6.m6replay.viewmodel.Event as Event2
import app.util5.toCastabilityNavigation
import com.obnomex.component.layout.model.Target
import com.obnomex.component.layout.model.VideoItem
import fr.m6.m6replay.feature.cast.viewmodel.CastabilityLayoutViewModel
import fr.m6.m6replay.feature.cast.widget.dialog.NonDisplayableLayoutContent
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
class CastabilityLayoutCallback(
    private val viewModel: CastabilityLayoutViewModel,
    private val contentId: String,
    private val contentTitle: String,
    private val contentType: String
) : SingleObserver<VideoItem> {

    override fun onError(e: Throwable) {
        viewModel.loading.postValue(false)
        viewModel.dialogActionEvent.postValue(Event2(CastDialogAction.ShowNonDisplayable(NonDisplayableLayoutContent(contentId, contentTitle, contentType))))
    }

    /**
     * Loading is set here and cleared again in both onError and onSuccess.
     */
    override fun onSubscribe(d: Disposable) {
        viewModel.loading.postValue(true)
    }

    override fun onSuccess(videoItem: VideoItem) {
        viewModel.loading.postValue(false)
        // Anything other than a Lock target, including a missing action or target, shows the
        // dialog content directly.
        if (videoItem.action?.target !is Target.Lock) {
            viewModel.dialogActionEvent.postValue(Event2(CastDialogAction.ShowDialogWithContent(
                CastabilityLayoutViewModel.createDisplayableContent(viewModel, videoItem, contentId, contentTitle, contentType)
            )))
        } else {
            val target = videoItem.action?.target
            if (target != null) {
                // toCastabilityNavigation maps the lock target, with the same displayable content,
                // to the dialog action to post.
                viewModel.dialogActionEvent.postValue(Event2(target.toCastabilityNavigation(
                    CastabilityLayoutViewModel.createDisplayableContent(viewModel, videoItem, contentId, contentTitle, contentType)
                )))
            } else {
                viewModel.dialogActionEvent.postValue(Event2(CastDialogAction.ShowNonDisplayable(NonDisplayableLayoutContent(contentId, contentTitle, contentType))))
            }
        }
    }
}
