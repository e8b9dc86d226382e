package fr.m6.m6replay.feature.offline.download

import app.concurrent3.ListChangeListener
import fr.m6.m6replay.common.usecase.NoParamUseCase
import storage.StorageDatabase

/**
 * Hands the images the download database no longer needs, and those it needs, to the image
 * downloader.
 */
class SynchronizeImagesUseCase(
    private val downloadApi: StorageDatabase,
    private val imageDownloader: ListChangeListener
) : NoParamUseCase<Unit> {
    override fun execute() {
        val operations = downloadApi.metadata
        imageDownloader.onChanged(operations.remove, operations.download)
    }
}
