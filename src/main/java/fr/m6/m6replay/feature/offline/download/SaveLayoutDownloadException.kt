package fr.m6.m6replay.feature.offline.download

/**
 * Wraps the given cause; its message comes from the cause's toString.
 */
class SaveLayoutDownloadException(cause: Throwable) : Exception(cause)
