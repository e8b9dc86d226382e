/*
 * Reports whether a fallback exists and lets callers toggle using it.
 */
package fr.m6.m6replay.model.replay

interface Fallbackable {
    var useFallback: Boolean
    val hasFallback: Boolean
}
