package fr.m6.m6replay.feature.offline.expiration

import clock.AppRatingSettings
import e20.d_2
import clock2.Clock

/**
 * Declares only its dependencies: the Clock message source and AppRatingSettings.
 */
@d_2
class FormatExpirationTimeUseCase(
    private val expirationTimeResourceManager: Clock,
    private val clockRepository: AppRatingSettings
)
