package fr.m6.m6replay.component.config

/**
 * Thrown when trying to access a config key that doesn't exist.
 */
class MissingAppLaunchKeyException(message: String) : RuntimeException(message)
