package fr.m6.m6replay.feature.offline.expiration

import fr.m6.m6replay.feature.time.api.ClockRepository
import javax.inject.Singleton

/**
 * Declares only its dependencies: the expiration texts and ClockRepository.
 */
@Singleton
class FormatExpirationTimeUseCase(
    val expirationTimeResourceManager: ExpirationTimeResourceManager,
    val clockRepository: ClockRepository
)
