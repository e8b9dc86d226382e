package com.obnomex.feature.consent.account.domain.usecase

import partnersconsent.PartnersConsentConfig
import repository.AccountConsentRepository
import app.session.SessionSource as UserManager

/**
 * Holds the partners consent config, user manager and consent repository that the task reads.
 */
class ShouldAskMandatorilyExplicitIxviZoUseCase(
    val consentConfig: PartnersConsentConfig,
    val userManager: UserManager,
    val consentRepository: AccountConsentRepository
)
