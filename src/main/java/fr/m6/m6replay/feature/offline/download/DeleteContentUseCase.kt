package fr.m6.m6replay.feature.offline.download

import fr.m6.m6replay.common.usecase.UseCase
import storage.StorageDatabase

/**
 * Holds the StorageDatabase it works on and implements Function2.
 */
class DeleteContentUseCase(private val downloadApi: StorageDatabase) : UseCase<String, Unit> {
    /**
     * Deletes the content stored under the given id from the download database.
     */
    override fun execute(param: String) = downloadApi.delete(param)
}
