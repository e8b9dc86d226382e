/*
 * Drives a header view made of a title TextView and an optional selector that the given factory
 * builds and inserts into the header's container. Title, background color, selector list, selected
 * index and selector click listener are passed on to those views. Item and drawable calls keep the
 * do-nothing defaults of AbstractTornadoBlock. The selector starts hidden and is shown only when a
 * non-empty selector list is set.
 */
package fr.m6.tornado.block

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import fr.m6.tornado.mobile.setTextAndGoneIfNullOrEmpty
import fr.m6.tornado.selector.TornadoSelector
import fr.m6.tornado.selector.factory.SelectorFactory
import fr.evradex.app.R

internal class HeaderBlock<Item>(
    override val view: View,
    factory: SelectorFactory<out TornadoSelector>?,
    gravity: Int
) : AbstractTornadoBlock<Item>() {

    private val titleView: TextView
    private val selector: TornadoSelector?

    private var shortTitle: String? = null
    private var longTitle: String? = null

    init {
        // With a factory, view must be a ViewGroup or the cast throws. The selector goes in at
        // child index 1, so the container needs at least one child already. If create returns
        // null, there is no selector.
        selector = factory?.let {
            val container = view as ViewGroup
            it.create(container)?.apply {
                container.addView(getView(), 1)
                getView().visibility = View.GONE
            }
        }

        // The title view must exist in the layout under this id, and the gravity argument is
        // applied to it.
        titleView = view.findViewById<TextView>(R.id.textview_headerblock_title).apply {
            this.gravity = gravity
        }
    }

    override fun setBackgroundColor(backgroundColor: Int?) {
        if (backgroundColor != null) {
            view.setBackgroundColor(backgroundColor)
        } else {
            // A null color removes the background drawable entirely instead of painting a color.
            view.background = null
        }
    }

    /**
     * Both titles are kept in fields, but only the short title is handed to the text view.
     */
    override fun setTitle(shortTitle: String?, longTitle: String?) {
        this.shortTitle = shortTitle
        this.longTitle = longTitle
        titleView.setTextAndGoneIfNullOrEmpty(shortTitle)
    }

    override fun setSelectors(selectors: List<String?>?) {
        selector?.apply {
            // Null and empty lists both hide the selector. The list is still passed on, so the
            // selector also receives null.
            getView().visibility = if (selectors.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            setSelectors(selectors)
        }
    }

    /**
     * Without a selector, this call and the listener setter below are silently ignored.
     */
    override fun setCurrentSelectorIndex(index: Int) {
        selector?.selectedIndex = index
    }

    override fun setOnSelectorClickListener(listener: ((Int) -> Unit)?) {
        selector?.onSelectorClickListener = listener
    }
}
