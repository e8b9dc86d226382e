package fr.m6.m6replay.feature.resetpassword

import app.account.AccountRepository
import fr.m6.m6replay.common.usecase.UseCase
import io.reactivex.rxjava3.core.Completable

/**
 * Asks the account repository to send a password reset to an e-mail address (param).
 */
class ResetPasswordUseCase(
        private val gigyaManager: AccountRepository)
    : UseCase<String, Completable> {

    // An error answer from the account service fails the Completable.
    override fun execute(param: String): Completable =
        gigyaManager.sendPasswordReset(param)
            .doOnSuccess { response -> response.throwIfError() }
            .ignoreElement()
}
