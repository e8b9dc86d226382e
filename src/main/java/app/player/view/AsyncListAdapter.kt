/*
 * Keeps the adapter's items in step with each list given to submitList. The old and new lists are
 * diffed on the calling thread with DiffUtil, items is swapped, and the computed insertions,
 * removals, moves and changes go to this adapter through AdapterListUpdateCallback.
 * ListDiffCallback adapts the two lists to DiffUtil.Callback, handles null elements itself and
 * passes non-null pairs to the shared ItemDiffCallback.
 */
package app.player.view

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * Base class for a [RecyclerView.Adapter] that computes the difference between the old list
 * and the new one with [DiffUtil] any time a new list is set in [submitList], and dispatches
 * the result to the adapter.
 */
internal abstract class AsyncListAdapter<T, VH : RecyclerView.ViewHolder> :
    RecyclerView.Adapter<VH>() {

    private val diffHelper: DiffUtil.ItemCallback<T> = ItemDiffCallback()

    var items: List<T> = emptyList()
        private set

    open fun submitList(newItems: List<T>?) {
        val oldItems = items

        val newItemsOrEmpty = newItems ?: emptyList()
        // Only a reference check: submitting the same list instance again does nothing, even if it
        // was changed in place, so callers must pass a new list to have changes shown.
        if (oldItems !== newItemsOrEmpty) {
            val diffResult =
                DiffUtil.calculateDiff(ListDiffCallback(diffHelper, oldItems, newItemsOrEmpty))

            // items must be replaced before the dispatch, because the notifications it sends make
            // the adapter read getItemCount and bind from the new list.
            items = newItemsOrEmpty

            diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(this))
        }
    }

    final override fun getItemCount(): Int = items.size

    private class ListDiffCallback<T>(
        private val itemCallback: DiffUtil.ItemCallback<in T>,
        private val oldList: List<T>,
        private val newList: List<T>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem: T? = oldList[oldItemPosition]
            val newItem: T? = newList[newItemPosition]

            return when {
                (oldItem != null && newItem != null) -> itemCallback.areItemsTheSame(
                    oldItem,
                    newItem
                )
                // Two nulls count as the same item, and a null paired with a non-null never does.
                oldItem == null && newItem == null -> true
                else -> false
            }
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem: T? = oldList[oldItemPosition]
            val newItem: T? = newList[newItemPosition]

            // A null old item depends only on the positions: a null moved from index 2 to index 2
            // counts as unchanged, and from 2 to 3 counts as changed.
            return when {
                (oldItem != null) -> (newItem != null) && itemCallback.areContentsTheSame(
                    oldItem,
                    newItem
                )
                else -> oldItemPosition == newItemPosition
            }
        }

        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            val oldItem: T? = oldList[oldItemPosition]
            val newItem: T? = newList[newItemPosition]

            // A payload is only asked for non-null pairs, and null makes DiffUtil request a full
            // rebind of the row.
            return if (oldItem != null && newItem != null) {
                itemCallback.getChangePayload(oldItem, newItem)
            } else {
                null
            }
        }
    }
}
