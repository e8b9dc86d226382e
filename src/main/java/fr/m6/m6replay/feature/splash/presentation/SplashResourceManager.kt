package fr.m6.m6replay.feature.splash.presentation

/**
 * Provides resources that are used while the user execute splash.
 */
interface SplashResourceManager {

    /**
     * Returns the error message associated with the given [errorCode].
     * @param errorCode The error code
     * @return The error message to display depending on the specified [errorCode].
     */
    fun getErrorMessage(errorCode: String): String

    /**
     * Gets the error title.
     * @return The error title.
     */
    fun getErrorTitle(): String

    /**
     * Gets the retry button text.
     * @return The retry button text.
     */
    fun getRetryButtonText(): String
}
