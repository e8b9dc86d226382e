/*
 * Answers whether the account is complete by deferring to a supplier built from this use case, so
 * the check starts anew for each subscriber.
 */
package fr.m6.m6replay.feature.completeaccount.domain.usecase

import account2.AccountCompleteSupplier
import fr.m6.m6replay.feature.completeaccount.data.CompleteAccountFormRepository
import fr.m6.m6replay.user.GigyaUserManager
import io.reactivex.rxjava3.core.Single

class IsAccountCompleteUseCase(
    val gigyaUserManager: GigyaUserManager,
    val completeAccountFormRepository: CompleteAccountFormRepository
) {

    @Suppress("UNCHECKED_CAST")
    fun execute(): Single<Boolean> = Single.defer(AccountCompleteSupplier(this) as io.reactivex.rxjava3.functions.Supplier<Single<Boolean>>)
}
