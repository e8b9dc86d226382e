package fr.m6.m6replay.feature.offline.status.usecase

import fr.m6.m6replay.feature.offline.status.api.UsersDownloadServer

/**
 * Sends the statuses of the given downloads only. The updater calls [server] itself, so it can keep the request's Disposable.
 */
class UpdateRemoteDownloadStatusUseCase(val server: UsersDownloadServer)
