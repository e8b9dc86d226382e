/*
 * Logs in with email and password through GigyaManager.siteLogin and maps the response to its
 * Account, so an exception from dataOrThrow reaches subscribers as the Single's error.
 */
package fr.m6.m6replay.feature.login.usecase

import com.sollevia.gigya.GigyaManager
import com.sollevia.gigya.model.Account
import fr.m6.m6replay.common.usecase.UseCase
import io.reactivex.Single

class LoginUseCase(
    private val gigyaManager: GigyaManager
) : UseCase<LoginUseCase.Param, Single<Account>> {
    override fun execute(param: Param): Single<Account> =
        gigyaManager.siteLogin(
            param.email,
            param.password
        ).map { gigyaResponse ->
            gigyaResponse.dataOrThrow
        }

    class Param(val email: String, val password: String)
}
