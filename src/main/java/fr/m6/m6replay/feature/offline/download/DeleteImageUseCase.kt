/*
 * Removes one image from the offline image disk cache by its URL, letting the cache's IOException
 * propagate.
 */
package fr.m6.m6replay.feature.offline.download

import app.disk.cache.DiskCache
import fr.m6.m6replay.feature.offline.inject.OfflineImageCache
import java.io.IOException

class DeleteImageUseCase(@param:OfflineImageCache private val cache: DiskCache) {
    @Throws(IOException::class)
    fun deleteImage(url: String) {
        cache.remove(url)
    }
}
