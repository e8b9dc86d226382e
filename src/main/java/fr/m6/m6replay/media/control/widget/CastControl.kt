/*
 * Extends Control with one setter for a flag about autoplay after cast connection loss.
 */
package fr.m6.m6replay.media.control.widget

import fr.m6.m6replay.media.control.Control

interface CastControl : Control {
    fun setAutoPlayOnCastConnectionLost(autoPlay: Boolean)
}
