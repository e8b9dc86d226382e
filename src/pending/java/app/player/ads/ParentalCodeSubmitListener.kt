package app.player.ads

import android.content.Context
import fr.m6.m6replay.feature.parentalcontrol.data.api.ParentalControlApi
import app.feature.callbacks.ResultConsumer
import parentalcode.ParentalCodeView
import fr.m6.m6replay.common.exception.UserNotLoggedException
import fr.m6.m6replay.feature.parentalcontrol.data.model.CheckCodeRequestBody
import fr.m6.m6replay.media.queue.item.ParentalCodeQueueItem
import app.callbacks3.MappingFunction2
import app.events.dispatch.ViewModelOrQueueTask

class ParentalCodeSubmitListener(
    val queueItem: ParentalCodeQueueItem,
    val playerController: ParentalCodeView
) : ParentalCodeView.Callback {

    /**
     * Loading and disabled input are set before any request is made.
     */
    override fun onCodeEntered(parentalCode: String) {
        val controller = playerController
        val context: Context = queueItem.context
        controller.showLoading()
        // No more typing while the code is checked.
        controller.hideKeyboard()
        val useCase = queueItem.checkParentalCodeUseCase
        val userInfo = useCase.userProvider.getUserInfo()
        val uid = userInfo?.getUid()
        // Without user info or a uid, no request is sent and the completable fails with
        // UserNotLoggedException.
        val completable: io.reactivex.rxjava3.core.Completable = if (userInfo != null && uid != null) {
            val server = useCase.server
            val response = (server.getApi() as ParentalControlApi)
                .checkCode(server.platform, uid, CheckCodeRequestBody(parentalCode))
            response.flatMapCompletable(MappingFunction2.DEFAULT)
        } else {
            io.reactivex.rxjava3.core.Completable.error(UserNotLoggedException())
        }
        // Results are delivered on the main scheduler.
        val scheduler = io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()
        val task = ViewModelOrQueueTask(queueItem, 3)
        val consumer = ResultConsumer(controller, context, queueItem, 1)
        val observer = completable.observeOn(scheduler).subscribe(task, consumer)
        // The observer is stored only if subscribe returned without throwing.
        queueItem.codeCheckObserver = observer
    }
}
