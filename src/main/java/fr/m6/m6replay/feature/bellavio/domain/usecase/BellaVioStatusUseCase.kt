/*
 * Holds the BellaVioServer, which BellaVioDataCollector reaches through server.
 */
package fr.m6.m6replay.feature.bellavio.domain.usecase

import fr.m6.m6replay.feature.bellavio.data.api.BellaVioServer

class BellaVioStatusUseCase(val server: BellaVioServer)
