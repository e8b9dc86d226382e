/*
 * Bridges a Gigya callback to an RxJava SingleEmitter. Success passes the result object through.
 * An error is reported to GigyaAccountService.onRequestCompleted and then emitted as
 * GigyaExceptionImpl. There is no cancel handling, unlike LoginResponseCallback.
 */
package app.account

import com.gigya.android.sdk.GigyaCallback
import com.gigya.android.sdk.network.GigyaError
import com.sollevia.gigya.GigyaExceptionImpl

class ResponseCallback(
    val callback: io.reactivex.rxjava3.core.SingleEmitter<Any>,
    val manager: GigyaAccountService?
) : GigyaCallback<Any>() {
    override fun onError(error: GigyaError) {
        GigyaAccountService.onRequestCompleted(
            this.manager,
            error
        )
        this.callback.onError(GigyaExceptionImpl(error))
    }

    override fun onSuccess(obj: Any) {
        this.callback.onSuccess(obj)
    }
}
