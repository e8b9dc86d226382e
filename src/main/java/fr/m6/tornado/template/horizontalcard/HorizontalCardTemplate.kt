/*
 * Extends TornadoTemplate with nullable text setters for start, overlay and end.
 */
package fr.m6.tornado.template.horizontalcard

import fr.m6.tornado.template.TornadoTemplate

interface HorizontalCardTemplate : TornadoTemplate {
    fun setStart(start: String?)
    fun setOverlay(overlay: String?)
    fun setEnd(end: String?)
}
