package app.headers

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * An Adapter class that wraps another adapter and shows none, the first row or all of its items.
 * The span information of the wrapped adapter is passed on through [WrappedItemSource].
 */
internal class WrappedSpanAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>, WrappedItemSource {
    /**
     * The visible range of items in this adapter, one of the `VISIBLE_RANGE_*` constants.
     */
    private var mode = VISIBLE_RANGE_WRAPPED_START
    private val wrappedAdapter: RecyclerView.Adapter<VH>
    /**
     * -1 means the wrapped count is unknown. Until getItemCount() reads it, every visible range counts as 0
     * and insert and remove callbacks are ignored.
     */
    private var cachedItemCount = -1
    private val spanCount: Int

    /**
     * Creates a new WrappedSpanAdapter instance.
     *
     * @param adapter the wrapped adapter
     * @param spanCount the number of items in one row
     */
    constructor(adapter: RecyclerView.Adapter<VH>, spanCount: Int) {
        wrappedAdapter = adapter
        this.spanCount = spanCount
    }

    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        // The inner observer is registered before super and unregistered after it, so the two
        // calls mirror each other.
        if (!hasObservers()) {
            wrappedAdapter.registerAdapterDataObserver(dataObserver)
        }
        super.registerAdapterDataObserver(observer)
    }

    override fun unregisterAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        super.unregisterAdapterDataObserver(observer)
        if (!hasObservers()) {
            wrappedAdapter.unregisterAdapterDataObserver(dataObserver)
        }
    }

    private val dataObserver: RecyclerView.AdapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        @SuppressLint("NotifyDataSetChanged")
        override fun onChanged() {
            // Invalidates the cached count so the next getItemCount() reads it again from the wrapped
            // adapter.
            cachedItemCount = -1
            notifyDataSetChanged()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            // In VISIBLE_RANGE_NONE nothing is forwarded. In the wrapped start mode, changes are
            // clipped to the first spanCount items. For example, with spanCount 4, a change of 5
            // items at 2 forwards 2 items at 2.
            when (mode) {
                VISIBLE_RANGE_WRAPPED_START -> if (positionStart < spanCount) {
                    notifyItemRangeChanged(
                        positionStart,
                        Math.min(itemCount, spanCount - positionStart),
                        payload
                    )
                }

                VISIBLE_RANGE_ALL -> notifyItemRangeChanged(positionStart, itemCount, payload)
            }
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            if (cachedItemCount != -1) {
                when (mode) {
                    VISIBLE_RANGE_WRAPPED_START -> if (positionStart < spanCount) {
                        // Worked example: spanCount 3, 2 cached, insert 2 at 0. Then addCount = 2
                        // and invisibleItemCount = -1, so hiddenItemCount = 1 item at position 3.
                        // With 5 cached it would be 2.
                        val addCount = Math.min(itemCount, spanCount - positionStart)
                        notifyItemRangeInserted(positionStart, addCount)
                        val invisibleItemCount = Math.min(cachedItemCount, spanCount) - spanCount
                        val hiddenItemCount = invisibleItemCount + addCount
                        if (hiddenItemCount > 0) {
                            notifyItemRangeRemoved(spanCount, hiddenItemCount)
                        }
                    }

                    VISIBLE_RANGE_ALL -> notifyItemRangeInserted(positionStart, itemCount)
                }
                cachedItemCount += itemCount
            }
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            when (mode) {
                // Moves within the first row stay moves. A move that crosses the row boundary
                // becomes two single-item updates at the edge.
                VISIBLE_RANGE_WRAPPED_START -> if (fromPosition < spanCount) {
                    if (toPosition < spanCount) {
                        notifyItemMoved(fromPosition, toPosition)
                    } else {
                        notifyItemRemoved(fromPosition)
                        notifyItemInserted(spanCount - 1)
                    }
                } else if (toPosition < spanCount) {
                    notifyItemInserted(toPosition)
                    notifyItemRemoved(spanCount)
                }

                VISIBLE_RANGE_ALL -> notifyItemMoved(fromPosition, toPosition)
            }
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            if (cachedItemCount != -1) {
                // The count is lowered first so newCount uses the count after removal. For
                // example, spanCount 3, 5 cached, remove 1 at 0 gives removeCount 1,
                // invisibleItemCount 2, newCount 1.
                cachedItemCount -= itemCount
                when (mode) {
                    VISIBLE_RANGE_WRAPPED_START -> if (positionStart < spanCount) {
                        val removeCount = Math.min(itemCount, spanCount - positionStart)
                        notifyItemRangeRemoved(positionStart, removeCount)
                        val invisibleItemCount = spanCount - removeCount
                        val newCount = Math.min(cachedItemCount, spanCount) - invisibleItemCount
                        if (newCount > 0) {
                            notifyItemRangeInserted(invisibleItemCount, newCount)
                        }
                    }

                    VISIBLE_RANGE_ALL -> notifyItemRangeRemoved(positionStart, itemCount)
                }
            }
        }

        // Forwarded as a change with a null payload, so the same clipping rules apply.
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            onItemRangeChanged(positionStart, itemCount, null)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        wrappedAdapter.onAttachedToRecyclerView(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        wrappedAdapter.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onFailedToRecycleView(holder: VH): Boolean {
        return wrappedAdapter.onFailedToRecycleView(holder)
    }

    override fun onViewAttachedToWindow(holder: VH) {
        wrappedAdapter.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: VH) {
        wrappedAdapter.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: VH) {
        wrappedAdapter.onViewRecycled(holder)
    }

    /**
     * Sets the visible range of items in this adapter.
     *
     * @param value one of the `VISIBLE_RANGE_*` constants defined in this class
     */
    fun setVisibleRange(value: Int) {
        if (mode != value) {
            val previousItemCount = getVisibleItemCount(mode)
            val newItemCount = getVisibleItemCount(value)
            // The mode is updated before notifying, so counts read during the callback match the
            // new range. For example, 10 cached, spanCount 3, going from wrapped start to all
            // gives 7 items at 3.
            mode = value
            if (previousItemCount < newItemCount) {
                notifyItemRangeInserted(previousItemCount, newItemCount - previousItemCount)
            } else if (previousItemCount > newItemCount) {
                notifyItemRangeRemoved(newItemCount, previousItemCount - newItemCount)
            }
        }
    }

    /**
     * Returns the number of items visible in this adapter for the given visible range.
     */
    fun getVisibleItemCount(visibleRange: Int): Int {
        if (cachedItemCount == -1) {
            // The item count of the wrapped adapter is not known yet
            return 0
        }
        return when (visibleRange) {
            VISIBLE_RANGE_NONE -> 0
            // Fewer than spanCount items shows them all. For example, 2 cached with spanCount 3
            // shows 2.
            VISIBLE_RANGE_WRAPPED_START -> Math.min(cachedItemCount, spanCount)
            VISIBLE_RANGE_ALL -> cachedItemCount
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Delegates to the wrapped adapter if it is a [WrappedItemSource], otherwise returns 1.
     */
    override fun getWrappedItemViewType(position: Int): Int {
        return if (wrappedAdapter is WrappedItemSource) (wrappedAdapter as WrappedItemSource).getWrappedItemViewType(position) else 1
    }

    override fun equals(other: Any?): Boolean {
        // Equality depends only on the wrapped adapter, ignoring mode and spanCount. hashCode
        // follows the same rule.
        return other is WrappedSpanAdapter<*> && wrappedAdapter == other.wrappedAdapter
    }

    override fun hashCode(): Int {
        var result = WrappedSpanAdapter::class.java.hashCode()
        result = 31 * result + wrappedAdapter.hashCode()
        return result
    }

    override fun getItemCount(): Int {
        // Every count query refreshes the cache from the wrapped adapter.
        cachedItemCount = wrappedAdapter.getItemCount()
        return getVisibleItemCount(mode)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return wrappedAdapter.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        wrappedAdapter.onBindViewHolder(holder, position)
    }

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        wrappedAdapter.onBindViewHolder(holder, position, payloads)
    }

    override fun getWrappedItemCount(): Int =
        if (wrappedAdapter is WrappedItemSource) (wrappedAdapter as WrappedItemSource).getWrappedItemCount() else 1

    override fun getItemViewType(position: Int): Int {
        return wrappedAdapter.getItemViewType(position)
    }

    companion object {
        /**
         * A constant representing one of the possible visible item ranges.
         *
         * Using this visible range means that none of the items of this adapter are visible.
         */
        const val VISIBLE_RANGE_NONE = 1

        /**
         * A constant representing one of the possible visible item ranges.
         *
         * Using this visible range means that only the first `spanCount` items of this
         * adapter are visible.
         */
        const val VISIBLE_RANGE_WRAPPED_START = 2

        /**
         * A constant representing one of the possible visible item ranges.
         *
         * Using this visible range means that all items of the wrapped adapter are visible.
         */
        const val VISIBLE_RANGE_ALL = 3
    }
}
