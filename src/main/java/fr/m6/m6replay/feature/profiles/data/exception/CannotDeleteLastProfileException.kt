package fr.m6.m6replay.feature.profiles.data.exception

/**
 * Thrown when trying to delete a profile and it can't be done because it's the last profile.
 */
class CannotDeleteLastProfileException : Exception(null, null) {
    /**
     * Both are always null. The cause stays null even if initCause is called.
     */
    override val message: String? = null
    override val cause: Throwable? = null
}
