/*
 * Declares the contract for a view that shows one block of paged items. A caller binds a block,
 * its PagedList and a selected index, registers callbacks that receive the block and often an
 * item, and can save and restore state through a Bundle. Only clear has a body, and it resets
 * through the other members, so every setter here must accept null.
 */
package app.blocks.horizontal

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.paging.PagedList

interface BlockView<Block, Item> {

    val view: View
    val mainImage: ImageView?

    fun setPosition(position: Int)

    /**
     * Any argument may be null; clear passes null for all three to unbind the view.
     */
    fun bind(block: Block?, items: PagedList<Item>?, selectedIndex: Int?)

    fun setOnBlockClick(clickListener: ((Block) -> Unit)?)

    fun setOnBlockSelected(selectListener: ((Block) -> Unit)?)

    fun setOnItemVisible(onItemVisible: ((Block, Item) -> Unit)?)

    fun setOnItemLongClick(onItemLongClick: ((Block, Item, Int?) -> Unit)?)

    fun setOnItemChange(onItemClicked: ((Block, Item, Int?) -> Unit)?)

    fun setOnItemClick(onItemClicked: ((Block, Item) -> Unit)?)

    fun setOnActionClick(onItemClicked: ((Block, Item) -> Unit)?)

    fun setItemFilter(itemFilter: ((Block, Item) -> Boolean)?)

    fun setOnItemBound(onItemBound: ((Block, Item) -> Unit)?)

    fun setSelectors(selectors: List<String>?)

    fun setOnPositionChanged(positionChanged: ((Block, Int?) -> Unit)?)

    fun saveState(): Bundle?

    fun restoreState(state: Bundle?)

    fun dismiss()

    fun prepare()

    fun setSelectedIndex(selectedIndex: Int?)

    /** Unbinds the block and drops every listener and selector. */
    fun clear() {
        bind(null, null, null)
        setLabels(null, null)
        setOnBlockClick(null)
        setOnBlockSelected(null)
        setOnItemVisible(null)
        setOnItemLongClick(null)
        setOnItemChange(null)
        setOnItemClick(null)
        setOnActionClick(null)
        setItemFilter(null)
        setOnItemBound(null)
        setSelectors(null)
        setOnPositionChanged(null)
        setSelectedIndex(null)
        // dismiss and prepare run last, after the binding, labels, listeners, selectors and
        // selected index have all been nulled.
        dismiss()
        prepare()
    }

    fun setLabels(startText: String?, endText: String?)

    fun recycle()

    fun handlePayload(index: Int, payload: Any)
}
