package com.obnomex.feature.consent.account.domain.usecase

import com.obnomex.feature.consent.account.domain.error.IxviZoAuthenticationError
import ixvizo.IxviZo as AccountConsent
import repository.AccountConsentRepository
import app.session.SessionSource as UserManager

/**
 * Use case for update current user account consent values
 */
class UpdateIxviZoUseCase(private val ixviZoRepository: AccountConsentRepository, private val userManager: UserManager) {

    /** Update current user [AccountConsent] */
    fun updateIxviZo(ixviZo: AccountConsent): io.reactivex.rxjava3.core.Completable =
        (userManager.currentUserInfo()?.uid?.let { userId ->
            ixviZoRepository.updateIxviZo(userId, ixviZo)
        } ?: io.reactivex.rxjava3.core.Completable.error(IxviZoAuthenticationError()))
}
