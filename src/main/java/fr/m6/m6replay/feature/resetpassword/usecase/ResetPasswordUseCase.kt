package fr.m6.m6replay.feature.resetpassword.usecase

import com.sollevia.gigya.GigyaManager
import fr.m6.m6replay.common.usecase.UseCase
import io.reactivex.Completable

/**
 * Asks Gigya to send a password reset to an e-mail address (param).
 */
class ResetPasswordUseCase(private val gigyaManager: GigyaManager) : UseCase<String, Completable> {

    // An error answer from Gigya fails the Completable.
    override fun execute(param: String): Completable =
        gigyaManager.resetPassword(param)
            .doOnSuccess { response -> response.throwIfError() }
            .ignoreElement()
}
