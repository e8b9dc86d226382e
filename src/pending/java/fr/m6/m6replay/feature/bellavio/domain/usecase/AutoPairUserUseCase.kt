package fr.m6.m6replay.feature.bellavio.domain.usecase

import fr.m6.m6replay.feature.bellavio.BellaVioDataCollector
import fr.m6.m6replay.feature.bellavio.data.api.BellaVioServer
import fr.m6.m6replay.common.usecase.UseCase

/**
 * Holds the server and the data collector; declares no members of its own.
 */
class AutoPairUserUseCase(
    private val server: BellaVioServer,
    private val bellaVioDataCollector: BellaVioDataCollector
) : UseCase
