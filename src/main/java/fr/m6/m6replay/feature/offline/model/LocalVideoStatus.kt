package fr.m6.m6replay.feature.offline.model

/**
 * Represents the status of a video in the device storage.
 */
sealed class LocalVideoStatus {
    /**
     * NotDownloaded and Downloaded are singletons. Two Downloading values are equal when their
     * progress matches.
     */
    object NotDownloaded : LocalVideoStatus()

    data class Downloading(val progress: Float) : LocalVideoStatus()

    object Downloaded : LocalVideoStatus()
}
