package fr.m6.m6replay.feature.register.usecase

import com.sollevia.gigya.GigyaManager
import com.sollevia.gigya.model.Profile

import fr.m6.m6replay.common.usecase.UseCase
import fr.m6.m6replay.component.config.Config
import fr.m6.m6replay.manager.AppManager
import com.sollevia.gigya.model.Account
import io.reactivex.Single

/**
 * Collaborators are public so the function classes in this package can reach them through the use
 * case.
 */
class RegisterUseCase(
        val gigyaManager: GigyaManager,
        val config: Config,
        val appManager: AppManager
) : UseCase<RegisterUseCase.Param, Single<Account>> {

    /**
     * Opens a registration, registers the e-mail, password and profile with its token, then may
     * resend the verification code (SendActivationEmailFunction). A Gigya error fails the Single.
     */
    override fun execute(param: Param): Single<Account> =
            gigyaManager.initRegister()
                    .flatMap(RegisterTokenFunction(this, param, param.profile))
                    .flatMap(SendActivationEmailFunction(this))


    /**
     * Input for one registration attempt.
     */
    data class Param(
            val email: String,
            val password: String,
            val profile: Profile
    )
}
