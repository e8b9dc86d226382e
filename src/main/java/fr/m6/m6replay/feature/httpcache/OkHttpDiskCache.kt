package fr.m6.m6replay.feature.httpcache

import e20.b_2

/**
 * Marks the DiskCache injected into OkHttpCacheImpl; runtime retention keeps it readable by
 * reflection.
 */
@b_2
@Retention(AnnotationRetention.RUNTIME)
annotation class OkHttpDiskCache
