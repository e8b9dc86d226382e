package fr.m6.m6replay.feature.profiles.data.exception

/**
 * Common class for profile manager exceptions
 */
abstract class ProfileException : Exception() {
    /**
     * These are final so subclasses can't supply text, and the message is always null.
     */
    final override val message: String? = null
    final override val cause: Throwable? = null
}
