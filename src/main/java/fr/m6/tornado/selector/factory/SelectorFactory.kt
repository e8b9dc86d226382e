/*
 * Builds one kind of TornadoSelector under a parent and reports that selector's class.
 */
package fr.m6.tornado.selector.factory

import android.view.ViewGroup
import fr.m6.tornado.selector.TornadoSelector

interface SelectorFactory<T : TornadoSelector> {
    val selectorClass: Class<out T>

    fun create(parent: ViewGroup): T
}
