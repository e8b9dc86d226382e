/*
 * Bridges a Gigya login callback to an RxJava SingleEmitter. On success it passes the result
 * object through. On error it reports to GigyaAccountService.onRequestCompleted first, then emits
 * the error wrapped in GigyaExceptionImpl. On cancellation it emits CanceledLoginException
 * instead.
 */
package app.account

import com.gigya.android.sdk.GigyaLoginCallback
import com.gigya.android.sdk.network.GigyaError
import com.sollevia.gigya.CanceledLoginException
import com.sollevia.gigya.GigyaExceptionImpl

class LoginResponseCallback(
    val callback: io.reactivex.rxjava3.core.SingleEmitter<Any>,
    val manager: GigyaAccountService?
) : GigyaLoginCallback<Any>() {
    override fun onError(error: GigyaError) {
        GigyaAccountService.onRequestCompleted(
            this.manager,
            error
        )
        this.callback.onError(GigyaExceptionImpl(error))
    }

    override fun onOperationCanceled() {
        // The superclass handler runs before the emitter fails. A cancellation is not reported to
        // onRequestCompleted, unlike an error.
        super.onOperationCanceled()
        this.callback.onError(CanceledLoginException())
    }

    override fun onSuccess(obj: Any) {
        this.callback.onSuccess(obj)
    }
}
