package fr.m6.m6replay.feature.settings.updatepassword

import app.account.AccountRepository
import events.AdEventListener
import fr.m6.m6replay.common.usecase.UseCase
import io.reactivex.rxjava3.core.Completable

/**
 * Changes the signed-in account's password from the current one to the new one.
 */
class UpdatePasswordUseCase(val gigyaManager: AccountRepository, val taggingPlan: AdEventListener) :
    UseCase<UpdatePasswordUseCase.Param, Completable> {

    /**
     * Without a signed-in account, nothing is sent and the Completable fails with an
     * IllegalArgumentException; an error answer from the account service fails it too.
     */
    override fun execute(param: Param): Completable {
        gigyaManager.account?.userId ?: return Completable.error(IllegalArgumentException("Missing uid"))
        return gigyaManager.changePassword(param.currentPassword, param.newPassword)
            .doOnSuccess { response -> response.throwIfError() }
            .ignoreElement()
    }

    data class Param(val currentPassword: String, val newPassword: String)
}
