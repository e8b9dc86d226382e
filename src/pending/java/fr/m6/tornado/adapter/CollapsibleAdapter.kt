/*
 * Wraps another RecyclerView adapter and exposes none of its items, the first
 * collapsedMaxItemCount, or all of them, according to displayMode, passing view holder work
 * straight through. The shown items are always a prefix of the wrapped list, so positions map one
 * to one. Changes in the wrapped adapter reach wrappedAdapterObserver, which re-emits them clipped
 * to the shown prefix. That observer is attached only while this adapter itself has observers.
 * totalItemCount caches the wrapped count, refreshed by getItemCount, with -1 meaning unknown.
 */
package fr.m6.tornado.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.min

/**
 * A adapter decorator which has limited size.
 *
 * Initially the adapter is collapsed meaning that only in first [collapsedMaxItemCount] items
 * are shown, but it can be expanded to show all the items.
 */
public class CollapsibleAdapter<VH : RecyclerView.ViewHolder>(
        private val wrappedAdapter: RecyclerView.Adapter<VH>,
        private val collapsedMaxItemCount: Int
) : RecyclerView.Adapter<VH>(), SpanAdapter {

    /**
     * -1 until getItemCount first runs and again after a full change; otherwise inserts and
     * removals keep it in step.
     */
    private var totalItemCount: Int = -1

    private val wrappedAdapterObserver: RecyclerView.AdapterDataObserver =
            object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    // Forget the count; the next getItemCount reads it afresh from the wrapped
                    // adapter.
                    totalItemCount = -1
                    notifyDataSetChanged()
                }

                override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                    // Routed to the payload overload with a null payload so both share the
                    // clipping logic.
                    onItemRangeChanged(positionStart, itemCount, null)
                }

                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    // Skipped while the count is unknown, since the clipping below needs it.
                    if (totalItemCount != -1) {
                        when (displayMode) {
                            DisplayMode.FULL -> notifyItemRangeInserted(positionStart,
                                    itemCount)
                            DisplayMode.COLLAPSED -> {
                                // An insert at or beyond the limit leaves the shown items
                                // unchanged.
                                if (positionStart < collapsedMaxItemCount) {
                                    val clippedItemCount =
                                            min(itemCount, collapsedMaxItemCount - positionStart)
                                    notifyItemRangeInserted(positionStart,
                                            clippedItemCount)

                                    // Rows pushed past the limit must go: with limit 5 and 4
                                    // items, inserting 3 at position 2 notifies 3 inserted, then 4
                                    // - 5 + 3 = 2 removed from position 5, leaving 5 shown.
                                    val oldItemCount =
                                            min(totalItemCount, collapsedMaxItemCount)
                                    val newItemCount =
                                            oldItemCount - collapsedMaxItemCount + clippedItemCount
                                    if (newItemCount > 0) {
                                        notifyItemRangeRemoved(
                                                collapsedMaxItemCount, newItemCount)
                                    }
                                }
                            }
                            DisplayMode.INVISIBLE -> Unit
                        }
                        // Updated after notifying because the clipping above needs the count from
                        // before the insert.
                        totalItemCount += itemCount
                    }
                }

                override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                    // Single moves are translated here; longer ranges are split into single moves
                    // in the else branch.
                    if (itemCount == 1) {
                        when (displayMode) {
                            DisplayMode.FULL -> notifyItemMoved(fromPosition, toPosition)
                            DisplayMode.COLLAPSED -> {
                                if (fromPosition < collapsedMaxItemCount) {
                                    when {
                                        toPosition < collapsedMaxItemCount ->
                                            notifyItemMoved(fromPosition, toPosition)
                                        else -> {
                                            // Moved out of the prefix: it vanishes at fromPosition
                                            // and the first hidden item slides into the last shown
                                            // slot.
                                            notifyItemRangeRemoved(fromPosition, 1)
                                            notifyItemInserted(collapsedMaxItemCount - 1)
                                        }
                                    }
                                } else if (toPosition < collapsedMaxItemCount) {
                                    // Moved into the prefix from beyond it: it appears at
                                    // toPosition and pushes out the item now at the limit. Moves
                                    // with both ends past the limit show no change.
                                    notifyItemRangeInserted(toPosition, 1)
                                    notifyItemRemoved(collapsedMaxItemCount)
                                }
                            }
                            DisplayMode.INVISIBLE -> Unit
                        }
                    } else {
                        // Handle the case when more than one item is moved
                        if (fromPosition < toPosition) {
                            // Moving forward, the last item goes first; moving backward, the first
                            // goes first. Either way, each single move leaves the pending items at
                            // their original positions.
                            for (i in itemCount - 1 downTo 0) {
                                onItemRangeMoved(fromPosition + i, toPosition + i, 1)
                            }
                        } else {
                            for (i in 0 until itemCount) {
                                onItemRangeMoved(fromPosition + i, toPosition + i, 1)
                            }
                        }
                    }
                }

                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                    if (totalItemCount != -1) {
                        // Note: itemCount may be higher than the collapsedMaxItemCount
                        totalItemCount -= itemCount
                        when (displayMode) {
                            DisplayMode.FULL -> notifyItemRangeRemoved(positionStart, itemCount)
                            DisplayMode.COLLAPSED -> {
                                if (positionStart < collapsedMaxItemCount) {
                                    val clippedItemCount =
                                            min(itemCount, collapsedMaxItemCount - positionStart)
                                    notifyItemRangeRemoved(positionStart, clippedItemCount)

                                    // Hidden items slide up to refill the prefix: with limit 5 and
                                    // 8 items, removing 2 at position 1 leaves 6, so 2 are removed
                                    // at 1 and min(6, 5) - 3 = 2 are inserted at 3.
                                    val insertPosition =
                                            collapsedMaxItemCount - clippedItemCount
                                    val newItemCount =
                                            min(totalItemCount, collapsedMaxItemCount) -
                                                    insertPosition
                                    if (newItemCount > 0) {
                                        notifyItemRangeInserted(
                                                insertPosition, newItemCount)
                                    }
                                }
                            }
                            DisplayMode.INVISIBLE -> Unit
                        }
                    }
                }

                override fun onItemRangeChanged(
                        positionStart: Int,
                        itemCount: Int,
                        payload: Any?
                ) {
                    when (displayMode) {
                        DisplayMode.FULL -> notifyItemRangeChanged(
                                positionStart, itemCount, payload)
                        DisplayMode.COLLAPSED -> {
                            if (positionStart < collapsedMaxItemCount) {
                                // Only the part of a change inside the prefix is reported: with
                                // limit 5, changing 4 items from position 3 reports 2 items from
                                // 3.
                                val clippedItemCount =
                                        min(itemCount, collapsedMaxItemCount - positionStart)
                                notifyItemRangeChanged(
                                        positionStart, clippedItemCount, payload)
                            }
                        }
                        DisplayMode.INVISIBLE -> Unit
                    }
                }
            }

    public var displayMode: DisplayMode = DisplayMode.COLLAPSED
        set(value) {
            if (field == value) {
                return
            }

            // Because the shown items are a prefix, a mode switch only adds or removes the tail.
            // With limit 5 and 8 items, COLLAPSED to FULL inserts 3 at 5, and FULL to INVISIBLE
            // removes 8 at 0. An unknown count gives 0 for both, so nothing is notified.
            val oldItemCount = getItemCountForMode(field)
            val newItemCount = getItemCountForMode(value)

            field = value

            when {
                oldItemCount < newItemCount -> notifyItemRangeInserted(
                        oldItemCount, newItemCount - oldItemCount)
                oldItemCount > newItemCount -> notifyItemRangeRemoved(
                        newItemCount, oldItemCount - newItemCount)
            }
        }

    /**
     * Holder creation, binding and lifecycle calls pass straight to the wrapped adapter, since the
     * shown positions are its own positions.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
            wrappedAdapter.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: VH, position: Int) {
        wrappedAdapter.onBindViewHolder(holder, position)
    }

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        wrappedAdapter.onBindViewHolder(holder, position, payloads)
    }

    override fun onFailedToRecycleView(holder: VH): Boolean =
            wrappedAdapter.onFailedToRecycleView(holder)

    override fun onViewAttachedToWindow(holder: VH) {
        wrappedAdapter.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: VH) {
        wrappedAdapter.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: VH) {
        wrappedAdapter.onViewRecycled(holder)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        wrappedAdapter.onAttachedToRecyclerView(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        wrappedAdapter.onDetachedFromRecyclerView(recyclerView)
    }

    override fun getItemViewType(position: Int): Int =
            wrappedAdapter.getItemViewType(position)

    /**
     * Span data comes from the wrapped adapter when it is a SpanAdapter, else 1; AdapterMediator
     * reads these values to set up its grid.
     */
    override fun getItemSpanSize(position: Int): Int =
            when (wrappedAdapter) {
                is SpanAdapter -> wrappedAdapter.getItemSpanSize(position)
                else -> 1
            }

    override fun getSpanCount(): Int =
            when (wrappedAdapter) {
                is SpanAdapter -> wrappedAdapter.getSpanCount()
                else -> 1
            }

    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        // Checked before super so the first observer triggers registration on the wrapped adapter;
        // the wrapped adapter is watched only while this one has observers.
        if (!hasObservers()) {
            wrappedAdapter.registerAdapterDataObserver(wrappedAdapterObserver)
        }
        super.registerAdapterDataObserver(observer)
    }

    override fun unregisterAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        // super runs first so hasObservers already reflects the removal of the last observer.
        super.unregisterAdapterDataObserver(observer)
        if (!hasObservers()) {
            wrappedAdapter.unregisterAdapterDataObserver(wrappedAdapterObserver)
        }
    }

    override fun getItemCount(): Int {
        // Each call refreshes the cache, which also clears the unknown marker.
        totalItemCount = wrappedAdapter.itemCount
        return getItemCountForMode(displayMode)
    }

    public fun getItemCountForMode(displayMode: DisplayMode): Int {
        // With the count unknown, every mode reports 0.
        if (totalItemCount == -1) {
            return 0
        }

        return when (displayMode) {
            DisplayMode.INVISIBLE -> 0
            DisplayMode.COLLAPSED -> min(totalItemCount, collapsedMaxItemCount)
            DisplayMode.FULL -> totalItemCount
        }
    }

    /**
     * Wrappers are equal when they wrap equal adapters, whatever their limit or mode; hashCode
     * combines the class hash with the wrapped hash to agree with that.
     */
    override fun equals(other: Any?): Boolean =
            other is CollapsibleAdapter<*> && wrappedAdapter == other.wrappedAdapter

    override fun hashCode(): Int =
            javaClass.hashCode() * 31 + wrappedAdapter.hashCode()

    /**
     * INVISIBLE shows no items, COLLAPSED at most collapsedMaxItemCount and FULL all of them, as
     * counted in getItemCountForMode.
     */
    public enum class DisplayMode {
        INVISIBLE,
        COLLAPSED,
        FULL
    }
}
