package fr.m6.m6replay.feature.cast.message

/**
 * Base message
 *
 */
interface Message
