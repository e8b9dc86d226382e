/*
 * Use case holding only the offline image disk cache, which the image provider reads.
 */
package fr.m6.m6replay.feature.offline.download

import app.disk.cache.DiskCache
import fr.m6.m6replay.feature.offline.inject.OfflineImageCache

class GetImageSourceUseCase(@OfflineImageCache val cache: DiskCache)
