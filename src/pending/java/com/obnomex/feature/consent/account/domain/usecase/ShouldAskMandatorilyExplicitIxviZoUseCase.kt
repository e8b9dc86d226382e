package com.obnomex.feature.consent.account.domain.usecase

import config.PartnersConsentConfig
import repository.AccountConsentRepository
import app.session.SessionSource as UserManager

/**
 * Holds the partners consent config, user manager and consent repository, and declares no members.
 */
class ShouldAskMandatorilyExplicitIxviZoUseCase(
    private val partnersConsentConfig: PartnersConsentConfig,
    private val userManager: UserManager,
    private val ixviZoRepository: AccountConsentRepository
)
