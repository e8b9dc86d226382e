/*
 * Handles a parental code entered in the view. It shows loading, starts the queue item's code
 * check, and routes the outcome to a task on completion and to a consumer on error.
 */
package app.player.ads

import android.content.Context
import app.feature.callbacks.ResultConsumer
import parentalcode.ParentalCodeView
import fr.m6.m6replay.media.queue.item.ParentalCodeQueueItem
import app.events.dispatch.ViewModelOrQueueTask

class ParentalCodeSubmitListener(
    val queueItem: ParentalCodeQueueItem,
    val parentalCodeView: ParentalCodeView
) : ParentalCodeView.Callback {

    override fun onCodeEntered(parentalCode: String) {
        val controller = parentalCodeView
        val context: Context = queueItem.context
        controller.showLoading()
        // No more typing while the code is checked.
        controller.hideKeyboard()
        // Without a logged-in user, no request is sent and the completable fails with
        // UserNotLoggedException.
        val completable: io.reactivex.rxjava3.core.Completable =
            queueItem.checkParentalCodeUseCase.execute(parentalCode)
        // Both outcome handlers run on the Android main thread, whatever thread the check itself
        // uses.
        val scheduler = io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()
        val task = ViewModelOrQueueTask(queueItem, 3)
        val consumer = ResultConsumer(controller, context, queueItem, 1)
        val observer = completable.observeOn(scheduler).subscribe(task, consumer)
        // The queue item keeps the subscription of the pending check.
        queueItem.disposable = observer
    }
}
