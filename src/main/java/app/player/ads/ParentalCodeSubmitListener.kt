package app.player.ads

import android.content.Context
import api.ParentalControlApi
import app.feature.callbacks.ResultConsumer
import control.PlayerControlsListener
import app.util4.ThemeUtils
import fr.m6.m6replay.common.exception.UserNotLoggedException
import fr.m6.m6replay.feature.parentalcontrol.data.model.CheckCodeRequestBody
import fr.m6.m6replay.media.queue.item.ParentalCodeQueueItem
import app.callbacks3.MappingFunction2
import observeon.ObserveOnCompletable
import observer.CallbackObserver
import operators.MappedObservable
import plugins.ErrorPlugins
import reactive.Completables
import reactive.Observable
import schedulers.Schedulers
import app.events.dispatch.ViewModelOrQueueTask
import java.util.Objects

class ParentalCodeSubmitListener(
    val queueItem: ParentalCodeQueueItem,
    val playerController: PlayerControlsListener
) : PlayerControlsListener.SubmitListener {

    /**
     * Loading and disabled input are set before any request is made.
     */
    override fun onSubmit(parentalCode: String) {
        val controller = playerController
        val context: Context = controller.getView().context
        controller.showLoading()
        controller.disableInput()
        val useCase = queueItem.checkParentalCodeUseCase
        val userInfo = useCase.userProvider.getUserInfo()
        val uid = userInfo?.getUid()
        // Without user info or a uid, no request is sent and the completable fails with
        // UserNotLoggedException.
        val completable: Observable = if (userInfo != null && uid != null) {
            val server = useCase.server
            val response = (server.getApi() as ParentalControlApi)
                .checkCode(server.platform, uid, CheckCodeRequestBody(parentalCode))
            MappedObservable(response, MappingFunction2.DEFAULT)
        } else {
            Completables.error(UserNotLoggedException())
        }
        // Results are delivered on the main scheduler.
        val scheduler = Schedulers.main()
        val task = ViewModelOrQueueTask(queueItem, 3)
        val consumer = ResultConsumer(controller, context, queueItem, 1)
        val observer = CallbackObserver(consumer, task)
        Objects.requireNonNull(observer, "observer is null")
        // A NullPointerException is rethrown unchanged. Any other throwable goes through
        // throwIfFatal and is reported to ErrorPlugins. It is then rethrown as a
        // NullPointerException whose cause is the original.
        try {
            completable.subscribe(ObserveOnCompletable.ObserveOnObserver(observer, scheduler))
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            ThemeUtils.throwIfFatal(e)
            ErrorPlugins.onError(e)
            val wrapped = NullPointerException("Actually not, but can't pass out an exception otherwise...")
            wrapped.initCause(e)
            throw wrapped
        }
        // The observer is stored only if subscribe returned without throwing.
        queueItem.codeCheckObserver = observer
    }
}
