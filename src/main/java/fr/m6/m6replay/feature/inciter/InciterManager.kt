/*
 * Declares a check for whether the inciter should be shown and a hook to report it was shown.
 */
package fr.m6.m6replay.feature.inciter

interface InciterManager {
    fun shouldShowInciter(): Boolean
    fun reportInciterShown()
}
