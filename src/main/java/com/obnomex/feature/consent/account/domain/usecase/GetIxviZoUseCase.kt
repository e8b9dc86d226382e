package com.obnomex.feature.consent.account.domain.usecase

import com.obnomex.feature.consent.account.domain.error.IxviZoAuthenticationError
import ixvizo.IxviZo as AccountConsent
import repository.AccountConsentRepository
import app.session.SessionSource as UserManager

/**
 * Use case for getting current user account consent values
 */
class GetIxviZoUseCase(private val ixviZoRepository: AccountConsentRepository, private val userManager: UserManager) {

    /** Fetch current user [AccountConsent] */
    fun fetchIxviZo(): io.reactivex.rxjava3.core.Single<AccountConsent> =
        userManager.currentUserInfo()?.uid?.let { userId ->
            ixviZoRepository.getIxviZo(userId)
        } ?: io.reactivex.rxjava3.core.Single.error(IxviZoAuthenticationError())
}
