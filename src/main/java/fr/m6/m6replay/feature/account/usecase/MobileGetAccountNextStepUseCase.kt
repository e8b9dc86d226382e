/*
 * Works out the next account step as a Single. A logged-out user gets Unavailable at once, while a
 * logged-in user gets a value built by AccountUpdate.from from the completion result and the
 * current qualification.
 */
package fr.m6.m6replay.feature.account.usecase

import app.account.AuthSession
import fr.m6.m6replay.feature.completeaccount.domain.usecase.IsAccountCompleteUseCase
import io.reactivex.rxjava3.core.Single
import account.AccountUpdate
import callback.Condition
import account.session.SingleSupplier

class MobileGetAccountNextStepUseCase(
    private val accountProvider: AuthSession,
    val isAccountQualifiedUseCase: Condition,
    private val isAccountCompleteUseCase: IsAccountCompleteUseCase
) : SingleSupplier {

    override fun invoke(): Single<AccountUpdate> {
        return if (!accountProvider.isLoggedIn()) {
            Single.just(AccountUpdate.Unavailable)
        } else {
            // Qualification is read only after completion emits, not when invoke is called.
            isAccountCompleteUseCase.execute()
                .map { isComplete ->
                    AccountUpdate.from(isComplete, isAccountQualifiedUseCase())
                }
        }
    }
}
