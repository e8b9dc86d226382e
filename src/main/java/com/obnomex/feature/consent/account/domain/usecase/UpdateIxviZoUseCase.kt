package com.obnomex.feature.consent.account.domain.usecase

import com.obnomex.feature.consent.account.domain.error.IxviZoAuthenticationError
import model.AccountConsent
import repository.AccountConsentRepository
import user.UserManager

/**
 * Use case for update current user account consent values
 */
class UpdateIxviZoUseCase(private val ixviZoRepository: AccountConsentRepository, private val userManager: UserManager) {

    /** Update current user [AccountConsent] */
    fun updateIxviZo(ixviZo: AccountConsent): io.reactivex.rxjava3.core.Completable =
        (userManager.userInfo?.uid?.let { userId ->
            ixviZoRepository.updateIxviZo(userId, ixviZo)
        } ?: io.reactivex.rxjava3.core.Completable.error(IxviZoAuthenticationError()))
}
