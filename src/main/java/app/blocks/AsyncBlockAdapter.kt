/*
 * Shows one block's paged items in template views: PagedListAdapter diffs pages, templateFactory
 * builds each view at a width read once, and every bind reaches templateBinder through
 * TemplateViewHolder along with the block's callbacks. block must be set before a loaded item is
 * bound, and recycling binds nulls so no item or callback stays on an idle view.
 */
package app.blocks

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.RecyclerView
import app.cards.TotemItemView
import app.headers.DecorationProvider
import app.headers.GridDecoration
import app.headers.WrappedItemSource
import app.itembinding.ItemBinder
import factory.TemplateFactory
import app.ui2.Partials.partialBoth as partial
import app.ui2.Partials.partialTriple as partialAt

class AsyncBlockAdapter<Block, Item>(
    val templateBinder: ItemBinder<Item>,
    asyncDifferConfig: AsyncDifferConfig<Item>,
    private val templateFactory: TemplateFactory<TotemItemView>,
    itemWidthProvider: () -> Int = ZeroProvider,
    spanCountProvider: () -> Int = OneProvider,
    private val headers: GridDecoration? = null,
    private val onItemClick: ((Block, Item) -> Unit)?,
    private val onItemBind: ((Block, Item, Int) -> Unit)?,
    private val onItemBindAt: ((Block, Item, Int) -> Unit)?,
    private val onItemVisible: ((Block, Item) -> Unit)?,
    private val onItemHidden: ((Block, Item) -> Unit)?,
    private val isItemSelectable: ((Block, Item) -> Boolean)?,
    private val onItemAction: ((Block, Item) -> Unit)?
) : PagedListAdapter<Item, RecyclerView.ViewHolder>(
    asyncDifferConfig
), WrappedItemSource, DecorationProvider {

    /**
     * Each provider is called once, on first use, and later changes to it are ignored; NONE skips
     * locking, so reads must stay on one thread.
     */
    private val itemWidth by lazy(LazyThreadSafetyMode.NONE, itemWidthProvider)
    private val spanCount by lazy(LazyThreadSafetyMode.NONE, spanCountProvider)

    var width: Int? = null
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            // An equal value does nothing; a new one triggers a full rebind of every item.
            if (field != value) {
                notifyDataSetChanged()
                field = value
            }
        }

    var block: Block? = null

    /**
     * getItem gives null for placeholders, which may bind without a block; a loaded item with no
     * block throws IllegalStateException. width goes in the binder's position argument.
     */
    private fun bindItem(holder: TemplateViewHolder<Block, Item>, position: Int) {
        val item = getItem(position)
        val block = block
        if (item != null && block == null) error("Block was not set")
        holder.bind(block, item, width)
    }

    /**
     * With the default provider the wrapped count is 1; a provider returning 3 gives 3.
     */
    override fun getWrappedItemCount() = spanCount
    override fun getWrappedItemViewType(position: Int) = 1

    class TemplateViewHolder<Block, Item>(
        val template: TotemItemView,
        val templateBinder: ItemBinder<Item>,
        private val onItemClick: ((Block, Item) -> Unit)?,
        private val onItemBind: ((Block, Item, Int) -> Unit)?,
        private val onItemBindAt: ((Block, Item, Int) -> Unit)?,
        private val onItemVisible: ((Block, Item) -> Unit)?,
        private val onItemHidden: ((Block, Item) -> Unit)?,
        private val isItemSelectable: ((Block, Item) -> Boolean)?,
        private val onItemAction: ((Block, Item) -> Unit)?
    ) : RecyclerView.ViewHolder(template.view) {
        /**
         * Each callback goes through partial or partialAt with this block and item; onViewRecycled
         * calls this with all nulls to clear the view.
         */
        fun bind(block: Block?, item: Item?, position: Int?) = templateBinder.bind(
            item,
            position,
            template,
            partial(onItemClick, block, item),
            partialAt(onItemBind, block, item),
            partialAt(onItemBindAt, block, item),
            partial(onItemVisible, block, item),
            partial(onItemHidden, block, item),
            partial(isItemSelectable, block, item),
            partial(onItemAction, block, item)
        )
    }

    /**
     * viewType is ignored since every position reports type 1.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        templateFactory.create(parent, itemWidth).let {
            TemplateViewHolder(
                it,
                templateBinder,
                onItemClick,
                onItemBind,
                onItemBindAt,
                onItemVisible,
                onItemHidden,
                isItemSelectable,
                onItemAction
            )
        }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        holder as TemplateViewHolder<Block, Item>
        holder.bind(null, null, null)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as TemplateViewHolder<Block, Item>, position)
    }

    /**
     * Empty payloads mean a full bind; otherwise only the payloads go to the existing template,
     * without the item or callbacks.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        holder as TemplateViewHolder<Block, Item>
        if (payloads.isEmpty()) bindItem(holder, position) else
            holder.templateBinder.bindPayloads(holder.template, payloads)
    }

    /**
     * Identity rests only on templateFactory, so adapters with equal factories are equal whatever
     * their block, width or data.
     */
    override fun hashCode() = javaClass.hashCode() * 31 + templateFactory.hashCode()

    override fun equals(other: Any?) =
        other is AsyncBlockAdapter<*, *> && templateFactory == other.templateFactory

    override fun getGridDecoration() = headers
}
