/*
 * Bridges a Gigya callback to an RxJava Completable. On success it completes and ignores the
 * response body. On error it first reports the error to GigyaAccountService.onRequestCompleted
 * with the possibly null service, then emits it wrapped in GigyaExceptionImpl.
 */
package app.account

import com.gigya.android.sdk.GigyaCallback
import com.gigya.android.sdk.api.GigyaApiResponse
import com.gigya.android.sdk.network.GigyaError
import com.sollevia.gigya.GigyaExceptionImpl

class CompletionCallback(val emitter: io.reactivex.rxjava3.core.CompletableEmitter, val manager: GigyaAccountService?) :
    GigyaCallback<GigyaApiResponse>() {
    override fun onError(error: GigyaError) {
        // Reporting runs before onError, so the service handles the error before downstream
        // subscribers react to it.
        GigyaAccountService.onRequestCompleted(
            this.manager,
            error
        )
        this.emitter.onError(GigyaExceptionImpl(error))
    }

    override fun onSuccess(res: GigyaApiResponse) {
        this.emitter.onComplete()
    }
}
