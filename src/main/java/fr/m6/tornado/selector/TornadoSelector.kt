/*
 * A view-backed selector over a list of labels that reports clicks by index and marks one index as
 * selected.
 */
package fr.m6.tornado.selector

import android.view.View

interface TornadoSelector {
    val view: View

    val count: Int

    fun setSelectors(selectors: List<String?>)

    fun setOnSelectorClickListener(selectorClickListener: ((index: Int) -> Unit)?)

    fun setSelectedIndex(selectedIndex: Int)
}
