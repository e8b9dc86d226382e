package fr.m6.m6replay.feature.offline.expiration

import fr.m6.m6replay.feature.time.api.ClockRepository
import javax.inject.Singleton
import clock2.Clock

/**
 * Declares only its dependencies: the Clock message source and ClockRepository.
 */
@Singleton
class FormatExpirationTimeUseCase(
    private val expirationTimeResourceManager: Clock,
    private val clockRepository: ClockRepository
)
