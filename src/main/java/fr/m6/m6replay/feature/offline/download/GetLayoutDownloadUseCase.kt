package fr.m6.m6replay.feature.offline.download

import fr.m6.m6replay.feature.layout.api.LayoutServer

/**
 * Depends only on the injected LayoutServer, which the download manager reads to fetch the layout.
 */
class GetLayoutDownloadUseCase(val layoutServer: LayoutServer)
