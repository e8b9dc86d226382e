/*
 * Installs a one-column GridLayoutManager on the RecyclerView when built, then swaps adapters into
 * it. It keeps item decorations and span setup in step with the current adapter. setAdapter
 * ignores an identical adapter and cancels any pending deferred swap. Before the first layout, it
 * delays the swap until the first pre-draw. replaceAdapter performs the actual swap.
 */
package fr.m6.tornado.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.m6.tornado.view.SkipDrawOneShotPreDrawListener

public class AdapterMediator(private val recyclerView: RecyclerView) {

    private val gridLayoutManager = GridLayoutManager(recyclerView.context, 1).apply {
        recyclerView.layoutManager = this
    }

    private var currentAdapter: RecyclerView.Adapter<*>? = null
    private var listener: SkipDrawOneShotPreDrawListener? = null

    public fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        // Compared by identity, not equals, so an equal but distinct instance is still swapped in.
        if (adapter === currentAdapter) {
            return
        }

        // Recorded before a deferred swap runs, so repeating the call meanwhile returns early.
        currentAdapter = adapter
        listener?.removeListener()
        listener = null

        if (adapter != null && !recyclerView.isLaidOut) {
            // Defer the adapter swap until the first pre-draw, skipping that frame
            val listener = SkipDrawOneShotPreDrawListener(recyclerView) {
                replaceAdapter(adapter)
                false
            }
            recyclerView.viewTreeObserver.addOnPreDrawListener(listener)
            recyclerView.addOnAttachStateChangeListener(listener)
            this.listener = listener
        } else {
            replaceAdapter(adapter)
        }
    }

    /**
     * Swaps immediately, with no identity check or deferral.
     */
    public fun replaceAdapter(adapter: RecyclerView.Adapter<*>?) {
        // If there's already a decorator, remove it
        recyclerView.adapter?.let { oldAdapter ->
            ((oldAdapter as? ConcatAwareItemDecorationProvider)?.itemDecoration)?.let { itemDecor ->
                recyclerView.removeItemDecoration(itemDecor)
            }
        }

        // Set the new adapter
        recyclerView.adapter = adapter

        // Add decorator if there's one
        if (adapter != null) {
            ((adapter as? ConcatAwareItemDecorationProvider)?.itemDecoration)?.let { itemDecor ->
                recyclerView.addItemDecoration(itemDecor)
            }
        }

        // Adapters that are not a SpanAdapter get one column; a spanCount of 3 gives three
        // columns.
        val spanCount = (adapter as? SpanAdapter)?.spanCount ?: 1
        gridLayoutManager.spanCount = spanCount

        if (spanCount < 2) {
            gridLayoutManager.spanSizeLookup = GridLayoutManager.DefaultSpanSizeLookup()
        } else {
            // Only a SpanAdapter can reach this branch, so the fallback of 1 in getSpanSize only
            // covers the cast.
            val lookup = object : GridLayoutManager.SpanSizeLookup() {
                init {
                    isSpanIndexCacheEnabled = true
                    isSpanGroupIndexCacheEnabled = true
                }

                override fun getSpanSize(position: Int): Int =
                        (adapter as? SpanAdapter)?.getItemSpanSize(position) ?: 1
            }
            gridLayoutManager.spanSizeLookup = lookup
        }
    }
}
