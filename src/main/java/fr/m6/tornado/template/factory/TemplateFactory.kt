/*
 * Contract for building a template view for a parent and position, and for reporting that
 * position's column count.
 */
package fr.m6.tornado.template.factory

import android.view.ViewGroup
import fr.m6.tornado.template.TornadoTemplate

interface TemplateFactory<out T : TornadoTemplate> {

    val templateClass: Class<out T>

    fun create(parent: ViewGroup, position: Int): T

    fun getColumnCount(position: Int): Int
}
