/*
 * Wraps another RecyclerView adapter and adds one extra item drawn by an ItemBinder, placed either
 * before the wrapped items (HEADER) or after the last one (FOOTER). Positions are shifted by
 * offset in both directions: outer positions are reduced before calling the wrapped adapter, and
 * wrapped change events are raised before being re-sent. View types choose who creates a holder,
 * while the class of the first header holder routes recycle and attach callbacks that carry no
 * position. wrappedItemCount caches the count last read in getItemCount, with -1 meaning unknown;
 * it locates the footer and gates change forwarding. The wrapped adapter and the binder are only
 * observed while this adapter itself has observers.
 */
package fr.m6.tornado.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fr.m6.m6replay.media.plusAssign

class HeaderAdapter<HVH : RecyclerView.ViewHolder, VH : RecyclerView.ViewHolder>(
    val headerBinder: ItemBinder<HVH>,
    val wrappedAdapter: RecyclerView.Adapter<VH>,
    val mode: Mode = Mode.HEADER,
    val hideHeaderWhenEmpty: Boolean = true
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SpanAdapter,
    ConcatAwareItemDecorationProvider {
    /**
     * In HEADER mode wrapped position p appears at p + 1; in FOOTER mode the extra item comes
     * after all wrapped items, so wrapped positions are unchanged.
     */
    private val offset = if (mode == Mode.HEADER) 1 else 0

    /**
     * Set from the first holder the binder creates; until then no holder is treated as the header.
     */
    private var headerViewHolderClass: Class<out HVH>? = null

    /**
     * Refreshed by every getItemCount call and kept in step by the insert and remove events; -1
     * makes the count-gated observer events skip notifying.
     */
    private var wrappedItemCount = -1

    init {
        // Use the wrapped adapter item decoration if any, shifted by the header offset
        if (wrappedAdapter is ConcatAwareItemDecorationProvider) {
            // Runs once at construction; in FOOTER mode offset is 0, so the mapping leaves
            // positions as they are.
            wrappedAdapter.itemDecoration?.let { itemDecoration ->
                itemDecoration += { it - offset }
            }
        }
    }

    /**
     * hideHeaderWhenEmpty is not compared, so adapters differing only in that flag are equal.
     */
    override fun equals(other: Any?): Boolean = other is HeaderAdapter<*, *> &&
            headerBinder == other.headerBinder &&
            wrappedAdapter == other.wrappedAdapter &&
            mode == other.mode

    override fun hashCode(): Int {
        // Combines the same three fields that equals compares, so equal adapters of the same class
        // hash alike.
        var result = this::class.java.hashCode()
        result = 31 * result + headerBinder.hashCode()
        result = 31 * result + wrappedAdapter.hashCode()
        result = 31 * result + mode.hashCode()
        return result
    }

    override val itemDecoration: ConcatAwareItemDecoration?
        get() = (wrappedAdapter as? ConcatAwareItemDecorationProvider)?.itemDecoration

    override val spanCount: Int
        get() = if (wrappedAdapter is SpanAdapter) wrappedAdapter.spanCount else 1

    override fun getItemSpanSize(position: Int): Int =
        if (wrappedAdapter is SpanAdapter) {
            // The extra item fills a whole row, e.g. wrapped spanCount 3 gives it span size 3;
            // other positions are shifted back by offset first.
            if (position == headerPosition) {
                wrappedAdapter.spanCount
            } else {
                wrappedAdapter.getItemSpanSize(position - offset)
            }
        } else {
            1
        }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        wrappedAdapter.onAttachedToRecyclerView(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        wrappedAdapter.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = when (viewType) {
            // The binder's view type must not be one the wrapped adapter uses, or wrapped items
            // would get header holders.
            headerBinder.itemViewType -> {
                headerBinder.onCreateViewHolder(parent)
                    .also { viewHolder ->
                        if (headerViewHolderClass == null) {
                            headerViewHolderClass = viewHolder::class.java
                        }
                    }
            }

            else -> wrappedAdapter.onCreateViewHolder(parent, viewType)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (position) {
            // In FOOTER mode headerPosition equals the wrapped count cached by the last
            // getItemCount call.
            headerPosition -> headerBinder.onBindViewHolder(holder as HVH)
            else -> wrappedAdapter.onBindViewHolder(holder as VH, position - offset)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        when (position) {
            headerPosition -> headerBinder.onBindViewHolder(holder as HVH, payloads)
            else -> wrappedAdapter.onBindViewHolder(holder as VH, position - offset, payloads)
        }
    }

    /**
     * Reading the count here also refreshes the cache, e.g. 5 wrapped items give 6; 0 wrapped
     * items give 0 when hideHeaderWhenEmpty is set, else 1 for the extra item alone.
     */
    override fun getItemCount(): Int {
        wrappedItemCount = wrappedAdapter.itemCount

        return when {
            wrappedItemCount == 0 && hideHeaderWhenEmpty -> 0
            else -> 1 + wrappedItemCount
        }
    }

    override fun getItemViewType(position: Int): Int =
        if (position == headerPosition) {
            headerBinder.itemViewType
        } else {
            wrappedAdapter.getItemViewType(position - offset)
        }

    /**
     * HEADER gives 0; FOOTER gives the wrapped count, e.g. 5 wrapped items at 0..4 put the footer
     * at 5. While the cache is -1, no real position matches in FOOTER mode.
     */
    private val headerPosition: Int
        get() {
            return when (mode) {
                Mode.HEADER -> 0
                Mode.FOOTER -> wrappedItemCount
            }
        }

    /**
     * Recycle callbacks carry no position, so the holder's class decides which side gets it.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder.isHeaderViewHolder) {
            headerBinder.onViewRecycled(holder as HVH)
        } else {
            wrappedAdapter.onViewRecycled(holder as VH)
        }
    }

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean =
        if (holder.isHeaderViewHolder) {
            // Returning false tells RecyclerView not to recycle a header holder whose view could
            // not be recycled.
            false
        } else {
            wrappedAdapter.onFailedToRecycleView(holder as VH)
        }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // Header holders get no attach or detach callback, since ItemBinder has no hook for it.
        if (!holder.isHeaderViewHolder) {
            wrappedAdapter.onViewAttachedToWindow(holder as VH)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (!holder.isHeaderViewHolder) {
            wrappedAdapter.onViewDetachedFromWindow(holder as VH)
        }
    }

    private val RecyclerView.ViewHolder.isHeaderViewHolder: Boolean
        get() = headerViewHolderClass?.isInstance(this) == true

    /**
     * Translates every change in the wrapped adapter into the outer position space before
     * notifying this adapter's observers.
     */
    private val wrappedAdapterObserver: RecyclerView.AdapterDataObserver = object : RecyclerView.AdapterDataObserver() {

        // Wrapped adapter
        override fun onChanged() {
            // Only notify once the wrapped item count is known
            wrappedItemCount.let { wrappedItemCount ->
                if (wrappedItemCount != -1) {
                    // We must change the whole adapter if the empty
                    // state has changed
                    if (hideHeaderWhenEmpty) {
                        // With hideHeaderWhenEmpty the extra item may have appeared or vanished,
                        // so the whole list is refreshed.
                        notifyDataSetChanged()
                    } else if (wrappedAdapter.itemCount != wrappedItemCount) {
                        // The wrapped count changed, so positions after it moved too.
                        notifyDataSetChanged()
                    } else {
                        // Count unchanged: only the wrapped range, starting at offset, is
                        // refreshed and the extra item is left alone.
                        this@HeaderAdapter.notifyItemRangeChanged(
                            offset,
                            wrappedItemCount
                        )
                    }

                    // Forces the next getItemCount to re-read the count; count-gated events are
                    // skipped until then.
                    this@HeaderAdapter.wrappedItemCount = -1
                }
            }
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            // Not gated on the cache; e.g. in HEADER mode wrapped 2..3 become outer 3..4.
            this@HeaderAdapter.notifyItemRangeChanged(
                positionStart + offset,
                itemCount
            )
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            this@HeaderAdapter.notifyItemRangeChanged(
                positionStart + offset,
                itemCount,
                payload
            )
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            // Only notify once the wrapped item count is known
            wrappedItemCount.let { wrappedItemCount ->
                if (wrappedItemCount != -1) {
                    // We must change the whole adapter if the empty state has changed
                    if (positionStart == 0 &&
                        itemCount > 0 &&
                        wrappedItemCount == 0 &&
                        hideHeaderWhenEmpty
                    ) {
                        // The first items arrive into a hidden, empty list, so the extra item
                        // appears with them: inserting 3 gives an outer insert of 4 at 0.
                        this@HeaderAdapter.notifyItemRangeInserted(0, itemCount + 1)
                    } else {
                        this@HeaderAdapter.notifyItemRangeInserted(
                            positionStart + offset,
                            itemCount
                        )
                    }

                    // Keeps the cache equal to the wrapped count without calling getItemCount.
                    this@HeaderAdapter.wrappedItemCount += itemCount
                }
            }
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            // Only notify once the wrapped item count is known
            wrappedItemCount.let { wrappedItemCount ->
                if (wrappedItemCount != -1) {
                    // Subtracted first so the empty check below sees the count after removal.
                    this@HeaderAdapter.wrappedItemCount -= itemCount

                    // We must change the whole adapter if the empty state has changed
                    if (positionStart == 0 &&
                        itemCount > 0 &&
                        this@HeaderAdapter.wrappedItemCount == 0 &&
                        hideHeaderWhenEmpty
                    ) {
                        // The last items left, so the extra item goes too: removing 2 of 2 removes
                        // 3 outer items from 0.
                        this@HeaderAdapter.notifyItemRangeRemoved(0, itemCount + 1)
                    } else {
                        this@HeaderAdapter.notifyItemRangeRemoved(positionStart + offset, itemCount)
                    }
                }
            }
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            // "item" here refers to the wrapped adapter item, so itemCount = 1 means only one wrapped adapter item
            if (itemCount == 1) {
                this@HeaderAdapter.notifyItemMoved(
                    fromPosition + offset,
                    toPosition + offset
                )
            } else {
                // Move the items one by one, starting from the end when moving forward and
                // from the start when moving backward, so that no item is moved onto a
                // position that still has to be moved
                if (fromPosition < toPosition) {
                    // Moving forward, the last item moves first, e.g. HEADER, from 0 to 5 with 3
                    // items: 3→8, then 2→7, then 1→6.
                    for (i in itemCount - 1 downTo 0) {
                        this@HeaderAdapter.notifyItemMoved(
                            fromPosition + i + offset,
                            toPosition + i + offset
                        )
                    }
                } else {
                    // Moving backward, the first item moves first, for the same reason.
                    for (i in 0 until itemCount) {
                        this@HeaderAdapter.notifyItemMoved(
                            fromPosition + i + offset,
                            toPosition + i + offset
                        )
                    }
                }
            }
        }
    }

    /**
     * Creates and binds the single extra item; itemViewType is the view type RecyclerView sees for
     * it.
     */
    abstract class ItemBinder<VH : RecyclerView.ViewHolder>(
        val itemViewType: Int
    ) {
        /**
         * HeaderAdapter adds its headerObserver here; calling onChanged on the entries asks for
         * the extra item to be rebound.
         */
        val observers = mutableListOf<ItemObserver>()

        abstract fun onCreateViewHolder(parent: ViewGroup): VH

        /**
         * By default payloads are ignored and a full bind is done.
         */
        open fun onBindViewHolder(viewHolder: VH, payloads: List<Any>) {
            onBindViewHolder(viewHolder)
        }

        abstract fun onBindViewHolder(viewHolder: VH)

        open fun onViewRecycled(viewHolder: VH) {
        }
    }

    interface ItemObserver {
        fun onChanged()
    }

    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        // Checked before super so it reflects the state before this observer is added, hooking
        // both sources only once.
        if (!hasObservers()) {
            headerBinder.observers.add(headerObserver)

            wrappedAdapter.registerAdapterDataObserver(wrappedAdapterObserver)
        }

        super.registerAdapterDataObserver(observer)
    }

    override fun unregisterAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        // Removed first so hasObservers is false once the last observer has gone, and only then
        // are the sources released.
        super.unregisterAdapterDataObserver(observer)

        if (!hasObservers()) {
            headerBinder.observers.remove(headerObserver)

            wrappedAdapter.unregisterAdapterDataObserver(wrappedAdapterObserver)
        }
    }

    private val headerObserver: ItemObserver = object : ItemObserver {
        override fun onChanged() {
            // Reading itemCount refreshes the cached wrapped count, so headerPosition is current
            // in FOOTER mode; nothing is notified while the list is hidden.
            if (itemCount > 0) {
                // Only notify the header when it is displayed
                notifyItemChanged(headerPosition)
            }
        }
    }

    enum class Mode {
        HEADER,
        FOOTER
    }
}
