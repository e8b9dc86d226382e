package app.account

import com.gigya.android.sdk.GigyaCallback
import com.gigya.android.sdk.network.GigyaError
import com.sollevia.gigya.GigyaExceptionImpl

class ResponseCallback(
    val callback: g10.u_2<Any?>,
    val manager: GigyaAccountService?
) : GigyaCallback<Any?>() {
    /**
     * Reports to the service first, then fails the callback; success passes obj through unchanged.
     */
    override fun onError(error: GigyaError) {
        GigyaAccountService.onRequestCompleted(
            this.manager,
            error
        )
        this.callback.a(GigyaExceptionImpl(error))
    }

    override fun onSuccess(obj: Any?) {
        this.callback.b(obj)
    }
}
