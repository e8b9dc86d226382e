/*
 * Wraps one stored value so that a held null is not mistaken for no pending update.
 */
package fr.m6.m6replay.feature.cast.uicontroller

data class PendingUpdate<T>(val value: T)
