package fr.m6.m6replay.feature.offline.download

import fr.m6.m6replay.feature.layout.api.LayoutServer

/**
 * Depends only on the injected LayoutServer, held privately.
 */
class GetLayoutDownloadUseCase(private val layoutServer: LayoutServer)
