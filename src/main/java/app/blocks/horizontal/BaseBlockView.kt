/*
 * Gives block views a shared base. Each listener setter stores its argument in one BlockCallbacks
 * holder, which subclasses read when they fire events. Every other BlockView hook defaults to
 * doing nothing or returning null, and subclasses still supply view and bind. Every setter except
 * setOnPositionChanged is final, and so are prepare and recycle, so subclasses cannot change how
 * those listeners are kept.
 */
package app.blocks.horizontal

import android.os.Bundle
import android.widget.ImageView

abstract class BaseBlockView<Block, Item> : BlockView<Block, Item> {

    /**
     * Public, so subclasses and outside code can read the current listeners; a setter passed null
     * clears that slot.
     */
    val callbacks = BlockCallbacks<Block, Item>()

    final override fun setOnItemClick(listener: ((Block, Item) -> Unit)?) {
        callbacks.onItemClick = listener
    }

    final override fun setOnItemChange(listener: ((Block, Item, Int?) -> Unit)?) {
        callbacks.onItemChange = listener
    }

    final override fun setOnItemVisible(listener: ((Block, Item) -> Unit)?) {
        callbacks.onItemVisible = listener
    }

    final override fun setOnItemBound(listener: ((Block, Item) -> Unit)?) {
        callbacks.onItemBound = listener
    }

    final override fun setOnBlockClick(listener: ((Block) -> Unit)?) {
        callbacks.onBlockClick = listener
    }

    final override fun setOnActionClick(listener: ((Block, Item) -> Unit)?) {
        callbacks.onActionClick = listener
    }

    final override fun setOnBlockSelected(listener: ((Block) -> Unit)?) {
        callbacks.onBlockSelected = listener
    }

    final override fun setOnItemLongClick(listener: ((Block, Item, Int?) -> Unit)?) {
        callbacks.onItemLongClick = listener
    }

    final override fun setItemFilter(filter: ((Block, Item) -> Boolean)?) {
        callbacks.itemFilter = filter
    }

    /**
     * Left open, unlike the other setters, so a subclass can route position listeners elsewhere;
     * an override that skips super leaves callbacks.onPositionChanged unset.
     */
    override fun setOnPositionChanged(listener: ((Block, Int?) -> Unit)?) {
        callbacks.onPositionChanged = listener
    }

    /**
     * There is no state to save by default, and restoreState below likewise ignores its bundle.
     */
    override fun saveState(): Bundle? {
        return null
    }

    override val mainImage: ImageView?
        get() = null

    override fun setSelectedIndex(index: Int?) {
    }

    override fun setPosition(position: Int) {
    }

    override fun handlePayload(position: Int, payload: Any) {
    }

    override fun dismiss() {
    }

    final override fun prepare() {
    }

    final override fun recycle() {
    }

    override fun restoreState(bundle: Bundle?) {
    }

    override fun setSelectors(selectors: List<String>?) {
    }

    override fun setLabels(all: String?, none: String?) {
    }

    /**
     * Holds one nullable slot per listener kind; null means no listener, so readers must use safe
     * calls.
     */
    class BlockCallbacks<Block, Item> {
        var onItemClick: ((Block, Item) -> Unit)? = null
        var onItemChange: ((Block, Item, Int?) -> Unit)? = null
        var onItemVisible: ((Block, Item) -> Unit)? = null
        var onItemBound: ((Block, Item) -> Unit)? = null
        var onBlockClick: ((Block) -> Unit)? = null
        var onActionClick: ((Block, Item) -> Unit)? = null
        var onBlockSelected: ((Block) -> Unit)? = null
        var onItemLongClick: ((Block, Item, Int?) -> Unit)? = null
        var itemFilter: ((Block, Item) -> Boolean)? = null
        var onPositionChanged: ((Block, Int?) -> Unit)? = null
    }
}
