/*
 * Wraps an AdConsumer as its only private dependency and declares no body.
 */
package fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.domain.usecase

import ads.provider.AdConsumer

class UnsetConsentStringForInvalidDeviceConsentUseCase(
    private val tcStringSupplier: AdConsumer
)
