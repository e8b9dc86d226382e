package fr.m6.m6replay.feature.offline.inject

import javax.inject.Qualifier

/**
 * Qualifies the singleton OkHttpClient from OfflineImageOkHttpClientProvider.
 */
@Qualifier
annotation class OfflineImageOkHttpClient
