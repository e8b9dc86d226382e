package app.headers

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.OneShotPreDrawListener

internal class RecyclerGridBinder
/**
 * Creates a new RecyclerGridBinder.
 *
 * @param recyclerView the RecyclerView to use
 */(private val recyclerView: RecyclerView) {
    /**
     * Returns the GridLayoutManager instance used by this binder. This property is initialized immediately when this
     * binder is created.
     */
    val layoutManager: GridLayoutManager
    private var adapter: RecyclerView.Adapter<*>? = null
    private var preDrawListener: OneShotPreDrawListener? = null

    /**
     * Sets the adapter instance to use.
     *
     * @param adapter the adapter to use or `null` to remove the current one
     */
    fun bindAdapter(adapter: RecyclerView.Adapter<*>?) {
        // Rebinding the same instance (by identity) does nothing, so no listener is reset and the
        // adapter is not reapplied.
        if (adapter === this.adapter) {
            return
        }
        this.adapter = adapter
        // A pending deferred apply from an earlier call is removed so a stale adapter cannot be
        // applied later.
        preDrawListener?.removeListener()
        preDrawListener = null
        // A null adapter, or a view that is already laid out, is applied right away. Only a
        // non-null adapter on a view that is not laid out yet is deferred.
        if (adapter != null && !recyclerView.isLaidOut) {
            // The view is not laid out yet: apply the adapter on the next pre-draw.
            // The one-shot listener is registered both for pre-draw and for attach state changes.
            this.preDrawListener = OneShotPreDrawListener.add(recyclerView) { applyAdapter(adapter) }
        } else {
            applyAdapter(adapter)
        }
    }

    fun applyAdapter(adapter: RecyclerView.Adapter<*>?) {
        // If current adapter has a decoration, remove it
        val oldAdapter = recyclerView.adapter
        // The old adapter's decoration is handled before the adapter is swapped, and the new one's
        // after. The old decoration is read from the adapter still set on the view, not from the
        // one stored by bindAdapter.
        if (oldAdapter != null) {
            val provider = if (oldAdapter is DecorationProvider) oldAdapter as DecorationProvider? else null
            val decoration = if (provider != null) provider.getGridDecoration() else null
            if (decoration != null) {
                recyclerView.removeItemDecoration(decoration)
            }
        }

        // Apply new adapter
        recyclerView.adapter = adapter

        // If the new adapter has a decoration, add it
        if (adapter != null) {
            val provider = if (adapter is DecorationProvider) adapter as DecorationProvider? else null
            val decoration = if (provider != null) provider.getGridDecoration() else null
            if (decoration != null) {
                recyclerView.addItemDecoration(decoration)
            }
        }
        val gridSource = if (adapter is WrappedItemSource) adapter as WrappedItemSource? else null
        // Adapters that are not a WrappedItemSource count as 1, which selects the default lookup
        // below.
        val wrappedItemCount = if (gridSource != null) gridSource.getWrappedItemCount() else 1
        layoutManager.spanCount = wrappedItemCount
        // With more than one column, span sizes are looked up from the adapter.
        layoutManager.spanSizeLookup = if (wrappedItemCount < 2) {
            // Only one column so no need to handle span sizes
            GridLayoutManager.DefaultSpanSizeLookup()
        } else {
            val spanSizeLookup = AdapterSpanSizeLookup(adapter)
            spanSizeLookup.isSpanIndexCacheEnabled = true
            spanSizeLookup.isSpanGroupIndexCacheEnabled = true
            spanSizeLookup
        }
    }

    private class AdapterSpanSizeLookup(private val adapter: RecyclerView.Adapter<*>?) :
        GridLayoutManager.SpanSizeLookup() {

        override fun getSpanSize(position: Int): Int {
            // Span size comes from getWrappedItemViewType, and is 1 when the adapter is null or
            // not a WrappedItemSource.
            val gridSource = if (adapter is WrappedItemSource) adapter as WrappedItemSource? else null
            return gridSource?.getWrappedItemViewType(position) ?: 1
        }
    }

    init {
        // The manager starts with 1, so the layout has a manager before any adapter is applied.
        val layoutManager = GridLayoutManager(recyclerView.context, 1)
        recyclerView.layoutManager = layoutManager
        this.layoutManager = layoutManager
    }
}
