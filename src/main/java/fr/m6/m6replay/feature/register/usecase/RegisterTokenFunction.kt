/*
 * Registers the account once a token is available: given the token emitted by the registration
 * opening step, it passes the e-mail, password and profile with that token to the use case's Gigya
 * manager.
 */
package fr.m6.m6replay.feature.register.usecase

import com.sollevia.gigya.GigyaResponse
import com.sollevia.gigya.model.Account
import com.sollevia.gigya.model.Profile

import io.reactivex.Single
import io.reactivex.functions.Function

class RegisterTokenFunction(
        private val useCase: RegisterUseCase,
        private val param: RegisterUseCase.Param,
        private val profile: Profile)
    : Function<String, Single<GigyaResponse<Account>>> {

    override fun apply(token: String): Single<GigyaResponse<Account>> {
        return useCase.gigyaManager.register(param.email, param.password, token, profile)
    }
}
