package fr.m6.m6replay.feature.offline.download

import functional.Function2
import storage.StorageDatabase

/**
 * Holds the StorageDatabase it works on and implements Function2.
 */
class DeleteContentUseCase(private val downloadApi: StorageDatabase) : Function2
