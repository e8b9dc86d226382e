package fr.m6.m6replay.feature.newslettersubscriptions.domain.exception

/**
 * Thrown when an action needs a logged-in user and there is none.
 */
class NotAuthenticatedException : Exception("The user should be authenticated")
