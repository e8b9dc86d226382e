package fr.m6.m6replay.feature.profiles.data.exception

/**
 * Thrown when adding a new profile has failed because a max number of profiles has been reached.
 */
object AddProfileMaxProfileException : ProfileException()
