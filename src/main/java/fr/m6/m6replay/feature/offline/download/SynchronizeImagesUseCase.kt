package fr.m6.m6replay.feature.offline.download

import app.concurrent3.ListChangeListener
import fr.m6.m6replay.common.usecase.NoParamUseCase
import storage.StorageDatabase

/**
 * Holds the download database and image downloader; declares no members itself.
 */
class SynchronizeImagesUseCase(
    private val downloadApi: StorageDatabase,
    private val imageDownloader: ListChangeListener
) : NoParamUseCase {

}
