/*
 * Drives a header row. The constructor optionally inserts a selector built from styleContext and
 * wires a tap on the title to the block-click callback. bind only remembers the block, and the
 * remaining overrides forward selectors, position and labels to those two views.
 */
package app.blocks.horizontal

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import fr.m6.tornado.util.partial
import fr.evradex.app.R
import fr.m6.m6replay.media.setTextOrHideIfEmpty
import androidx.paging.PagedList
import fr.m6.tornado.selector.TornadoSelector
import fr.m6.tornado.selector.factory.SelectorFactory

class HeaderBlockView<Block, Item>(
    override val view: View,
    styleContext: SelectorFactory<out TornadoSelector>?,
    gravity: Int
) : BaseBlockView<Block, Item>() {

    private var block: Block? = null
    private val titleView: TextView
    private val selectorView: TornadoSelector?

    init {
        // The selector goes in at child index 1, so the view must be a ViewGroup that already has
        // at least one child. It starts hidden until setSelectors gets a non-empty list.
        selectorView = styleContext?.create(view as ViewGroup)?.also {
            val index = 1
            (view as ViewGroup).addView(it.view, index)
            it.view.visibility = View.GONE
        }

        titleView = view.findViewById(R.id.textview_headerblock_title)
        titleView.gravity = gravity
        // A tap on the title opens the block's own action (its "See all"), as the rows' other views do.
        titleView.setOnClickListener { block?.let { callbacks.onBlockClick?.invoke(it) } }
    }

    override fun bind(block: Block?, items: PagedList<Item>?, position: Int?) {
        this.block = block
    }

    override fun setSelectedIndex(index: Int?) {
        if (index != null) {
            view.setBackgroundColor(index)
        } else {
            view.background = null
        }
    }

    override fun setSelectors(selectors: List<String>?) {
        selectorView?.run {
            this.view.visibility = when {
                selectors.isNullOrEmpty() -> View.GONE
                else -> View.VISIBLE
            }
            setSelectors(selectors.orEmpty())
        }
    }

    /**
     * Reads block at call time, so calling this before bind, or with a null block, installs a null
     * click listener; later binds do not refresh it.
     */
    override fun setOnPositionChanged(listener: ((Block, Int?) -> Unit)?) {
        selectorView?.apply {
            setOnSelectorClickListener(
                block?.let { listener?.partial(it) }
            )
        }
    }

    override fun setPosition(position: Int) {
        selectorView?.setSelectedIndex(position)
    }

    override fun setLabels(all: String?, none: String?) {
        titleView.setTextOrHideIfEmpty(all)
    }
}
