package fr.m6.m6replay.feature.offline.status.usecase

import fr.m6.m6replay.feature.offline.status.api.UsersDownloadServer

/**
 * Replaces all of the user's download statuses on the server. The updater calls [server] itself, so it can keep the request's Disposable.
 */
class ReplaceAllRemoteDownloadStatusesUseCase(val server: UsersDownloadServer)
