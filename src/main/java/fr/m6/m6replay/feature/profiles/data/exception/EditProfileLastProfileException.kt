package fr.m6.m6replay.feature.profiles.data.exception

/**
 * Thrown when a profile has not updated because the profile is the the last one.
 */
object EditProfileLastProfileException : ProfileException()
