/*
 * Qualifier for the offline image DiskCache under filesDir/offline_images.
 */
package fr.m6.m6replay.feature.offline.inject

import javax.inject.Qualifier

@Qualifier
annotation class OfflineImageCache
