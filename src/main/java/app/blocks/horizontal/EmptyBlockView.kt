/*
 * Stands in for a block with nothing to show. It implements BlockView directly rather than through
 * BaseBlockView, so it keeps no callbacks. It ignores every bind, listener, selector and state
 * call and exposes only an empty FrameLayout. Any listener passed in is dropped, so no events ever
 * come from it.
 */
package app.blocks.horizontal

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.paging.PagedList

class EmptyBlockView<Block, Item>(context: Context) : BlockView<Block, Item> {
    /**
     * Takes the full parent width with a height that wraps its content; no children are added
     * anywhere in this class.
     */
    private val layout: FrameLayout = FrameLayout(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override val view: View
        get() = layout

    /**
     * Ignores the block, items and position, so rebinding never changes what is shown.
     */
    override fun bind(block: Block?, items: PagedList<Item>?, position: Int?) {
    }

    override fun setOnItemClick(listener: ((Block, Item) -> Unit)?) {
    }

    override fun setOnItemChange(listener: ((Block, Item, Int?) -> Unit)?) {
    }

    override fun setOnItemVisible(listener: ((Block, Item) -> Unit)?) {
    }

    override fun setOnItemBound(listener: ((Block, Item) -> Unit)?) {
    }

    override fun setOnBlockClick(listener: ((Block) -> Unit)?) {
    }

    override fun setOnActionClick(listener: ((Block, Item) -> Unit)?) {
    }

    override fun setOnBlockSelected(listener: ((Block) -> Unit)?) {
    }

    override fun setOnItemLongClick(listener: ((Block, Item, Int?) -> Unit)?) {
    }

    override fun setItemFilter(filter: ((Block, Item) -> Boolean)?) {
    }

    override fun setPosition(position: Int) {
    }

    override fun setOnPositionChanged(listener: ((Block, Int?) -> Unit)?) {
    }

    override fun setSelectors(selectors: List<String>?) {
    }

    override fun setSelectedIndex(index: Int?) {
    }

    override val mainImage: ImageView?
        get() = null

    /**
     * Nothing to save; restoreState likewise ignores whatever bundle it receives.
     */
    override fun saveState(): Bundle? {
        return null
    }

    override fun restoreState(bundle: Bundle?) {
    }

    override fun setLabels(all: String?, none: String?) {
    }

    override fun dismiss() {
    }

    override fun prepare() {
    }

    override fun recycle() {
    }

    override fun handlePayload(position: Int, payload: Any) {
    }
}
