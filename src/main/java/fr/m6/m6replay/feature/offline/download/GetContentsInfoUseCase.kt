package fr.m6.m6replay.feature.offline.download

import storage.StorageDatabase

/**
 * Depends only on the injected StorageDatabase, held as downloadApi.
 */
class GetContentsInfoUseCase(@JvmField val downloadApi: StorageDatabase) {
    /**
     * The ids of the contents saved in the download database.
     */
    fun execute(): List<String> = downloadApi.allLists.map { it.contentId }
}
