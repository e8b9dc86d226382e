package fr.m6.m6replay.feature.completeaccount.domain.usecase

import account2.AccountCompleteSupplier
import fr.m6.m6replay.feature.completeaccount.data.CompleteAccountFormRepository
import fr.m6.m6replay.user.GigyaUserManager
import reactive.FormSingle

class IsAccountCompleteUseCase(
    val gigyaUserManager: GigyaUserManager,
    val completeAccountFormRepository: CompleteAccountFormRepository
) {

    /**
     * The supplier is given this use case, so it can reach both the user manager and the form
     * repository.
     */
    fun execute(): FormSingle<Boolean> = FormSingle.defer(AccountCompleteSupplier(this))
}
