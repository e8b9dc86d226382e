/*
 * Forwards change events from the wrapped adapter to the HeaderWrapperAdapter, shifting positions
 * by headerCount. Insert and remove events also keep adapter.wrappedCount current. While
 * wrappedCount is -1 (unknown), full-change, insert and remove events are dropped. With
 * hideWhenWrappedEmpty, the header appears and disappears together with the first items, so those
 * events cover one extra row.
 */
package app.headers

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView

class HeaderAdapterDataObserver(private val adapter: HeaderWrapperAdapter<*, *>) : RecyclerView.AdapterDataObserver() {
    @SuppressLint("NotifyDataSetChanged")
    override fun onChanged() {
        val previousCount = adapter.wrappedCount
        if (previousCount != -1) {
            if (adapter.hideWhenWrappedEmpty) {
                adapter.notifyDataSetChanged()
            } else {
                // Only the wrapped rows are redrawn here; the header row is not notified.
                adapter.notifyItemRangeChanged(adapter.headerCount, previousCount)
            }
            // The count is now unknown, so later events are ignored until getItemCount reads it
            // again.
            adapter.wrappedCount = -1
        }
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        adapter.notifyItemRangeChanged(positionStart + adapter.headerCount, itemCount)
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        adapter.notifyItemRangeChanged(positionStart + adapter.headerCount, itemCount, payload)
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        val previousCount = adapter.wrappedCount
        if (previousCount != -1) {
            // Going from 0 to n items shows the hidden header too: inserting 3 items notifies 4
            // rows starting at 0.
            if (positionStart == 0 && itemCount > 0 && previousCount == 0 && adapter.hideWhenWrappedEmpty) {
                adapter.notifyItemRangeInserted(0, itemCount + 1)
            } else {
                adapter.notifyItemRangeInserted(positionStart + adapter.headerCount, itemCount)
            }
            adapter.wrappedCount += itemCount
        }
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        val previousCount = adapter.wrappedCount
        if (previousCount != -1) {
            // Updated before the check, e.g. 2 items minus 2 removed gives 0, so 3 rows (with
            // header) are removed from 0.
            adapter.wrappedCount = previousCount - itemCount
            if (positionStart == 0 && itemCount > 0 && adapter.wrappedCount == 0 && adapter.hideWhenWrappedEmpty) {
                adapter.notifyItemRangeRemoved(0, itemCount + 1)
            } else {
                adapter.notifyItemRangeRemoved(positionStart + adapter.headerCount, itemCount)
            }
        }
    }

    // Items moved from one position to another in the wrapped adapter
    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        val headerCount = adapter.headerCount
        adapter.notifyItemMoved(fromPosition + headerCount, toPosition + headerCount)
    }
}
