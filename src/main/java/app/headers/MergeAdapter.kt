/*
 * Presents several child adapters as one list by placing them end to end. Each child's start
 * offset is kept in entries, recomputed by updateOffsets and shifted by the ChildObserver
 * callbacks, and it converts merged positions to child positions for binding and view types. Child
 * view types are renumbered into one merged space and remembered in two maps, so that holders are
 * routed back to the adapter that made them. A merged grid decoration forwards offsets and drawing
 * to each child's decoration, whose mapper is extended at construction. Wrapped item counts
 * combine as the least common multiple of the children's counts.
 */
package app.headers

import android.graphics.Canvas
import android.graphics.Rect
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
import androidx.recyclerview.widget.RecyclerView.State
import androidx.recyclerview.widget.RecyclerView.ViewHolder

class MergeAdapter(vararg childAdapters: Adapter<out ViewHolder>) : Adapter<ViewHolder>(), WrappedItemSource, DecorationProvider {

    /**
     * This is -1 until getWrappedItemCount first computes the least common multiple; later calls
     * reuse the stored value.
     */
    private var cachedSpanCount: Int = -1
    /**
     * A value of -1 means offsets were never computed, and child change callbacks are ignored
     * until getItemCount fills it in.
     */
    private var cachedItemCount: Int = -1
    /**
     * Maps a merged view type to the child adapter and that child's own view type.
     */
    private val viewTypeMappings = ArrayMap<Int, ViewTypeMapping>()
    /**
     * For each child adapter, maps its view type to the merged one, the reverse of
     * viewTypeMappings.
     */
    private val itemIdMappings = HashMap<Adapter<ViewHolder>, SparseArray<Int>>()

    /**
     * Holds one range per child in constructor order, each with an observer bound to that child's
     * index.
     */
    @Suppress("UNCHECKED_CAST")
    internal val entries =
        Array<AdapterRange>(childAdapters.size) { AdapterRange(childAdapters[it] as Adapter<ViewHolder>, ChildObserver(it)) }

    /**
     * getItemOffsets asks the decoration of the child adapter that owns the view.
     */
    internal val decoration = object : GridDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
            (findAdapter(parent, view) as? DecorationProvider)
                ?.getGridDecoration()
                ?.getItemOffsets(outRect, view, parent, state)
        }

        // Draws once for each visible child view whose adapter provides a decoration, in child
        // view order.
        override fun onDraw(canvas: Canvas, parent: RecyclerView, state: State) {
            parent.children
                .mapNotNull(ChildViewLookup(this@MergeAdapter, parent))
                .mapNotNull(DecorationFilter)
                .forEach { it.getGridDecoration()?.onDraw(canvas, parent, state) }
        }

        override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            parent.children
                .mapNotNull(ChildViewLookup(this@MergeAdapter, parent))
                .mapNotNull(DecorationFilter)
                .forEach { it.getGridDecoration()?.onDrawOver(canvas, parent, state) }
        }
    }

    init {
        // Each child decoration gets a function that turns merged positions into that child's
        // local ones.
        // It runs before the mapper the child set itself (a header wrapper's offset), not in its place.
        childAdapters.forEachIndexed { index, adapter ->
            if (adapter is DecorationProvider) {
                val decoration = adapter.getGridDecoration()
                if (decoration != null) {
                    decoration.mapper = ComposedFunction(decoration.mapper, LocalPositionFunction(this, index))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The type must already have been issued by getItemViewType, which RecyclerView calls
        // before creating a holder; otherwise the !! throws.
        val mapping = viewTypeMappings.get(viewType)!!
        return mapping.adapter.onCreateViewHolder(parent, mapping.childViewType)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        entries.forEach { it.adapter.onAttachedToRecyclerView(recyclerView) }
    }

    /**
     * Holder callbacks find their child adapter through the holder's merged view type.
     */
    override fun onFailedToRecycleView(holder: ViewHolder): Boolean {
        val mapping = viewTypeMappings.get(holder.itemViewType)!!
        return mapping.adapter.onFailedToRecycleView(holder)
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        val mapping = viewTypeMappings.get(holder.itemViewType)!!
        mapping.adapter.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        val mapping = viewTypeMappings.get(holder.itemViewType)!!
        mapping.adapter.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: ViewHolder) {
        val mapping = viewTypeMappings.get(holder.itemViewType)!!
        mapping.adapter.onViewRecycled(holder)
    }

    override fun registerAdapterDataObserver(observer: AdapterDataObserver) {
        // Children are observed only while this adapter has observers: they are subscribed for the
        // first observer and unsubscribed after the last one leaves.
        if (!hasObservers()) {
            entries.forEach { it.adapter.registerAdapterDataObserver(it.observer) }
        }
        super.registerAdapterDataObserver(observer)
    }

    override fun unregisterAdapterDataObserver(observer: AdapterDataObserver) {
        super.unregisterAdapterDataObserver(observer)
        if (!hasObservers()) {
            entries.forEach { it.adapter.unregisterAdapterDataObserver(it.observer) }
        }
    }

    // Index of the last child adapter whose range starts at or before the position
    fun findAdapterIndex(i: Int) = entries.indexOfLast { i >= it.startOffset }.takeIf { it >= 0 } ?: 0

    /**
     * Gives each child the running item total as its start offset. Example: counts 2, 0 and 4 give
     * offsets 0, 2 and 2 with a total of 6, and position 2 resolves to the third child because
     * findAdapterIndex takes the last match.
     */
    fun updateOffsets() {
        var c = 0
        entries.forEach {
            it.startOffset = c
            c += it.adapter.itemCount
        }
        cachedItemCount = c
    }

    /**
     * Scales the child's value from the child's wrapped count to the merged one. Example: a merged
     * count of 6, a child count of 3 and a child value of 2 give 6*2/3 = 4. A child that is not a
     * WrappedItemSource gets the full merged count.
     */
    override fun getWrappedItemViewType(position: Int): Int {
        val i = findAdapterIndex(position)
        val entry = entries[i]
        val adapter = entry.adapter
        return if (adapter is WrappedItemSource) {
            (getWrappedItemCount() * adapter.getWrappedItemViewType(position - entry.startOffset)) / adapter.getWrappedItemCount()
        } else {
            getWrappedItemCount()
        }
    }

    // Least common multiple of the children's counts
    override fun getWrappedItemCount(): Int {
        if (cachedSpanCount == -1) {
            // Euclid's loop leaves the greatest common divisor of acc and count in i. Example:
            // counts 2, 3 and 4 fold from 1 to 2, then to 6, then gcd(6,4)=2 gives 24/2=12.
            cachedSpanCount = entries.fold(1) { acc, adapterRange ->
                val count = adapterRange.adapter.let { if (it is WrappedItemSource) it.getWrappedItemCount() else 1 }
                var i = acc
                var rest = count
                while (rest != 0) {
                    val next = i % rest
                    i = rest
                    rest = next
                }
                when {
                    i == count -> acc
                    i == acc   -> count
                    else       -> (acc * count) / i
                }
            }
        }
        return cachedSpanCount
    }

    override fun getItemCount(): Int {
        // The first call computes offsets lazily, and from then on the child observers apply their
        // updates.
        if (cachedItemCount == -1) {
            updateOffsets()
        }
        return cachedItemCount
    }

    /**
     * Merged types are handed out in first-seen order, keyed per adapter. Example: a first child
     * with types 7 and 9 gets 0 and 1, and a second child's type 7 then gets 2.
     */
    override fun getItemViewType(position: Int): Int {
        val i = findAdapterIndex(position)
        val entry = entries[i]
        val adapter = entry.adapter
        val type = adapter.getItemViewType(position - entry.startOffset)
        val mappings = itemIdMappings.getOrPut(adapter) { SparseArray() }
        val cached = mappings.get(type)
        if (cached != null) {
            return cached
        } else {
            val w = viewTypeMappings.size
            mappings.put(type, w)
            viewTypeMappings.put(w, ViewTypeMapping(adapter, type))
            return w
        }
    }

    /**
     * Binding goes to the owning child with the position made local by subtracting its start
     * offset.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val i = findAdapterIndex(position)
        val entry = entries[i]
        entry.adapter.onBindViewHolder(holder, position - entry.startOffset)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        val i = findAdapterIndex(position)
        val entry = entries[i]
        entry.adapter.onBindViewHolder(holder, position - entry.startOffset, payloads)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        entries.forEach { it.adapter.onDetachedFromRecyclerView(recyclerView) }
    }

    /**
     * Translates one child's notifications into merged positions and keeps the offsets and the
     * total in step. Each callback returns early if offsets were never computed, since
     * getItemCount will compute them fresh.
     */
    private inner class ChildObserver(private val adapterIndex: Int) : AdapterDataObserver() {

        override fun onChanged() {
            if (cachedItemCount == -1) {
                return
            }
            val entry = entries.getOrNull(adapterIndex) ?: return
            // A child's full change may change its count, so offsets and total are recomputed and
            // the whole list is refreshed.
            updateOffsets()
            notifyDataSetChanged()
        }

        /**
         * A change keeps the item count, so only the position is shifted by the child's start
         * offset.
         */
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            if (cachedItemCount == -1) {
                return
            }
            val entry = entries.getOrNull(adapterIndex) ?: return
            notifyItemRangeChanged(positionStart + entry.startOffset, itemCount)
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            if (cachedItemCount == -1) {
                return
            }
            val entry = entries.getOrNull(adapterIndex) ?: return
            notifyItemRangeChanged(positionStart + entry.startOffset, itemCount, payload)
        }

        /**
         * Later children shift right by the inserted count. Example: with children of 3 and 4
         * items, child 0 inserting 2 at position 1 moves child 1's offset from 3 to 5 and the
         * total from 7 to 9, and notifies merged position 1.
         */
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            if (cachedItemCount == -1) {
                return
            }
            val entry = entries[adapterIndex]
            for (i in adapterIndex + 1 until entries.size) {
                entries[i].startOffset += itemCount
            }
            cachedItemCount += itemCount
            notifyItemRangeInserted(positionStart + entry.startOffset, itemCount)
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            if (cachedItemCount == -1) {
                return
            }
            val entry = entries[adapterIndex]
            val c = entry.startOffset
            // Items move one at a time. A forward move starts with the last item so that earlier
            // moves don't shift items still waiting. Example: moving two items from 2 to 5 at
            // offset 0 moves 3 to 6, then 2 to 5.
            if (fromPosition < toPosition) {
                for (i in itemCount - 1 downTo 0) {
                    notifyItemMoved(fromPosition + i + c, toPosition + i + c)
                }
            } else {
                for (i in 0 until itemCount) {
                    notifyItemMoved(fromPosition + i + c, toPosition + i + c)
                }
            }
        }

        /**
         * Works like insertion in reverse: later offsets and the total shrink by the removed
         * count.
         */
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            if (cachedItemCount == -1) {
                return
            }
            val entry = entries[adapterIndex]
            for (i in adapterIndex + 1 until entries.size) {
                entries[i].startOffset -= itemCount
            }
            cachedItemCount -= itemCount
            notifyItemRangeRemoved(positionStart + entry.startOffset, itemCount)
        }
    }

    override fun getGridDecoration() = decoration

    /**
     * Runs the view's adapter position through the decoration's mapper, which is the identity
     * unless an enclosing adapter composed one, and then resolves it to the owning child. A
     * NO_POSITION value of -1 yields null.
     */
    fun findAdapter(recyclerView: RecyclerView, child: View): Adapter<*>? {
        recyclerView
            .getChildAdapterPosition(child)
            .let { if (it == -1) null else it }
            ?.let(decoration.mapper)
            ?.let(::findAdapterIndex)
            ?.let { entries[it] }?.let(AdapterExtractor)
            ?.let { return it }
        return null
    }

    /**
     * startOffset is the merged position of this child's first item. updateOffsets writes it, and
     * the insert and remove callbacks adjust it.
     */
    class AdapterRange(val adapter: Adapter<ViewHolder>, val observer: AdapterDataObserver) {
        var startOffset = 0
    }

    class ViewTypeMapping(val adapter: Adapter<ViewHolder>, val childViewType: Int)
}
