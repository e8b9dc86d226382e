/*
 * One-method contract whose scrollToTop call returns a Boolean result.
 */
package fr.m6.m6replay.feature.layout.presentation

interface Scrollable {
    fun scrollToTop(): Boolean
}
