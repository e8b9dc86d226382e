/*
 * Last step of registration: it unwraps the register response and emits its account. It first asks
 * the Gigya manager to resend the verification code, but only when the account has a uid and the
 * config value "gigyaSendActivationEmail" equals "1".
 */
package fr.m6.m6replay.feature.register.usecase

import com.sollevia.gigya.GigyaException
import com.sollevia.gigya.GigyaResponse
import com.sollevia.gigya.model.Account

import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.internal.operators.single.SingleJust

class SendActivationEmailFunction(
        private val useCase: RegisterUseCase)
    : Function<GigyaResponse<Account>, Single<Account>> {
    @Throws(GigyaException::class)
    override fun apply(gigyaResponse: GigyaResponse<Account>): Single<Account> {
        // An error response throws here, and inside flatMap that exception becomes the error of
        // the whole registration Single.
        val account = gigyaResponse.dataOrThrow
        val uid = account.uid
        if (uid != null && useCase.config.get("gigyaSendActivationEmail") == "1") {
            // A failure to resend the verification code does not fail the registration
            return useCase.gigyaManager.resendVerificationCode(uid)
                    .map(ReturnAccountOnResponse(account))
                    .onErrorReturn(ReturnAccountOnError(account))
        } else {
            return SingleJust(account)
        }
    }
}
