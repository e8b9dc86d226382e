package fr.m6.m6replay.feature.offline.expiration

import clock.AppRatingSettings
import javax.inject.Singleton
import clock2.Clock

/**
 * Declares only its dependencies: the Clock message source and AppRatingSettings.
 */
@Singleton
class FormatExpirationTimeUseCase(
    private val expirationTimeResourceManager: Clock,
    private val clockRepository: AppRatingSettings
)
