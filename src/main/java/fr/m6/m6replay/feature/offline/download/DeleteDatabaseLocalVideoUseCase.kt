/*
 * Holds the download database and image synchronization that the manager's delete uses together.
 */
package fr.m6.m6replay.feature.offline.download

import storage.StorageDatabase

class DeleteDatabaseLocalVideoUseCase(
    val downloadApi: StorageDatabase,
    val synchronizeImagesUseCase: SynchronizeImagesUseCase
)
