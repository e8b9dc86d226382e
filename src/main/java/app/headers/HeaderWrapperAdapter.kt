/*
 * Shows a wrapped RecyclerView adapter plus one header row, placed first in TOP mode and after the
 * wrapped items otherwise. Positions are passed through with a headerCount offset; header view
 * types and holders go to HeaderBinder, and all other rows go to the wrapped adapter. getItemCount
 * caches wrappedCount, which HeaderAdapterDataObserver uses to translate wrapped change events.
 * The data observer and the header listener are attached only while this adapter itself has
 * observers.
 */
package app.headers

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
import androidx.recyclerview.widget.RecyclerView.ViewHolder

class HeaderWrapperAdapter<HVH : RecyclerView.ViewHolder, VH : RecyclerView.ViewHolder>(
    val headerBinder: HeaderBinder<HVH>,
    val wrappedAdapter: RecyclerView.Adapter<VH>,
    @HeaderWrapperMode val mode: Int = HeaderWrapperMode.TOP,
    val hideWhenWrappedEmpty: Boolean = true
) : RecyclerView.Adapter<ViewHolder>(), WrappedItemSource, DecorationProvider {

    interface HeaderChangeListener {
        fun onChanged()
    }

    /**
     * The view type given here is what onCreateViewHolder uses to recognise the header, so it must
     * not clash with the wrapped adapter's types.
     */
    abstract class HeaderBinder<VH : ViewHolder>(val viewType: Int) {

        /**
         * Holds the adapter's header listener only while the adapter has observers.
         */
        internal val observers = ArrayList<HeaderChangeListener>()

        abstract fun bindHeader(holder: VH)
        open fun bindHeaderWithPayloads(holder: VH, payloads: List<Any>) = bindHeader(holder)
        abstract fun createHeaderHolder(parent: ViewGroup): VH
        open fun recycleHeader(holder: VH) {}
    }

    init {
        // Lets the wrapped adapter's grid decoration map this adapter's positions back to wrapped
        // positions by subtracting headerCount.
        if (wrappedAdapter is DecorationProvider) {
            wrappedAdapter.getGridDecoration()?.let { coordinates ->
                coordinates.mapper = PositionOffsetFunction(this@HeaderWrapperAdapter)
            }
        }
    }

    /**
     * Recorded when the first header holder is created; until then isHeaderHolder is false for
     * every holder.
     */
    private var headerHolderClass: Class<HVH>? = null

    internal val headerObserver = HeaderChangeObserver(this)

    /**
     * The last known number of items in the wrapped adapter, or -1 when it is not known.
     */
    var wrappedCount = -1

    /**
     * In modes other than TOP the header sits after the wrapped rows, so those rows need no shift.
     */
    val headerCount = when (mode) {
        HeaderWrapperMode.TOP -> 1
        else -> 0
    }

    val dataObserver = HeaderAdapterDataObserver(this)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType == headerBinder.viewType) with(headerBinder) {
            createHeaderHolder(parent).also { headerHolder ->
                if (null == headerHolderClass) headerHolderClass = headerHolder::class.java as Class<HVH>
            }
        }
        else wrappedAdapter.onCreateViewHolder(parent, viewType)
    }

    override fun onFailedToRecycleView(holder: ViewHolder): Boolean {
        return if (!isHeaderHolder(holder)) {
            wrappedAdapter.onFailedToRecycleView(holder as VH)
        } else {
            // False tells RecyclerView not to reuse a header holder whose recycling failed.
            false
        }
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        if (!isHeaderHolder(holder)) {
            wrappedAdapter.onViewAttachedToWindow(holder as VH)
        }
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        if (!isHeaderHolder(holder)) {
            wrappedAdapter.onViewDetachedFromWindow(holder as VH)
        }
    }

    override fun onViewRecycled(holder: ViewHolder) {
        if (isHeaderHolder(holder)) {
            headerBinder.recycleHeader(holder as HVH)
        } else {
            wrappedAdapter.onViewRecycled(holder as VH)
        }
    }

    override fun registerAdapterDataObserver(observer: AdapterDataObserver) {
        // The first observer hooks up the wrapped adapter, so wrapped changes are forwarded only
        // once a RecyclerView is listening.
        if (!hasObservers()) with(headerBinder) {
            observers.add(headerObserver)
            wrappedAdapter.registerAdapterDataObserver(dataObserver)
        }
        super.registerAdapterDataObserver(observer)
    }

    override fun unregisterAdapterDataObserver(observer: AdapterDataObserver) {
        super.unregisterAdapterDataObserver(observer)
        // Checked after removal, so unhooking happens only when the last observer leaves.
        if (!hasObservers()) with(headerBinder) {
            observers.remove(headerObserver)
            wrappedAdapter.unregisterAdapterDataObserver(dataObserver)
        }
    }

    /**
     * Outside TOP mode the header follows the wrapped rows, e.g. 5 items put it at 5; while
     * wrappedCount is -1 it matches no row.
     */
    val headerPosition get() = when (mode) {
        HeaderWrapperMode.TOP -> 0
        else -> wrappedCount
    }

    override fun getWrappedItemViewType(position: Int): Int {
        return if (wrappedAdapter is WrappedItemSource) {
            if (position == headerPosition)
                wrappedAdapter.getWrappedItemCount()
            else
                wrappedAdapter.getWrappedItemViewType(position - headerCount)
        }
        else 1
    }

    override fun equals(other: Any?): Boolean {
        return (other is HeaderWrapperAdapter<*, *> && headerBinder == other.headerBinder && wrappedAdapter == other.wrappedAdapter && mode == other.mode)
    }

    override fun getItemCount(): Int {
        val wrappedItemCount = wrappedAdapter.itemCount
        wrappedCount = wrappedItemCount
        // 3 wrapped items give 4 rows; 0 items give 0 rows when hiding and 1 (the header alone)
        // otherwise.
        return if (wrappedItemCount == 0 && hideWhenWrappedEmpty) wrappedItemCount else 1 + wrappedItemCount
    }

    override fun hashCode(): Int {
        // Hashes the same fields equals compares, so equal adapters share a hash.
        return ((((HeaderWrapperAdapter::class.java.hashCode() * 31) + headerBinder.hashCode()) * 31 + wrappedAdapter.hashCode()) * 31 + mode)
    }

    /**
     * The header is found by position; any other position is shifted back by headerCount for the
     * wrapped adapter.
     */
    override fun getItemViewType(position: Int) = when (position) {
        headerPosition -> headerBinder.viewType
        else -> wrappedAdapter.getItemViewType(position - headerCount)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position == headerPosition) {
            headerBinder.bindHeader(holder as HVH)
        } else {
            wrappedAdapter.onBindViewHolder(holder as VH, position - headerCount)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (position == headerPosition) {
            headerBinder.bindHeaderWithPayloads(holder as HVH, payloads)
        } else {
            wrappedAdapter.onBindViewHolder(holder as VH, position - headerCount, payloads)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        wrappedAdapter.onAttachedToRecyclerView(recyclerView)
    }

    internal fun isHeaderHolder(holder: ViewHolder): Boolean {
        // isInstance also matches subclasses, so a wrapped holder of the header's class would be
        // treated as the header.
        return headerHolderClass?.isInstance(holder) ?: false
    }

    override fun getGridDecoration(): GridDecoration? {
        return (wrappedAdapter as? DecorationProvider)?.getGridDecoration()
    }

    override fun getWrappedItemCount(): Int {
        // Adapters that are not item sources count as a single item.
        return if (wrappedAdapter is WrappedItemSource) {
            wrappedAdapter.getWrappedItemCount()
        } else 1
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        wrappedAdapter.onDetachedFromRecyclerView(recyclerView)
    }
}
