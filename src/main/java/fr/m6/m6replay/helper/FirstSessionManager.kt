package fr.m6.m6replay.helper

/**
 * Helper for checking if the usage session is the first one by the user.
 */
interface FirstSessionManager {

    /**
     * Whether the current session is the first one.
     *
     * @return true if it's the first session
     */
    val isFirstSession: Boolean

    /**
     * A new session has been started.
     */
    fun onNewSession()
}
