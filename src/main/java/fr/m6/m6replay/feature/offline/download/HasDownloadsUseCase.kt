/*
 * Use case that only holds the injected StorageDatabase, with no methods.
 */
package fr.m6.m6replay.feature.offline.download

import storage.StorageDatabase

class HasDownloadsUseCase(val downloadApi: StorageDatabase)
