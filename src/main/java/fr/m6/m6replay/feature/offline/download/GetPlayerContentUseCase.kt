package fr.m6.m6replay.feature.offline.download

import storage.StorageDatabase

/**
 * Depends only on the injected StorageDatabase, held as downloadApi.
 */
class GetPlayerContentUseCase(val downloadApi: StorageDatabase)
