/*
 * Qualifier that selects the DiskCache injected into OkHttpCacheImpl.
 */
package fr.m6.m6replay.feature.httpcache

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class OkHttpDiskCache
