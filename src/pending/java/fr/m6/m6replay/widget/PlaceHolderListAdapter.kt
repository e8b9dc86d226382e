/*
 * Supplies a RecyclerView adapter base whose list may hold null entries as placeholders.
 * submitList diffs the old list against the new one and dispatches fine-grained change
 * notifications. Non-null items are compared with the supplied ItemCallback. Null items match only
 * by position, and two nulls count as equal in contents.
 */
package fr.m6.m6replay.widget

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

abstract class PlaceHolderListAdapter<T, VH : RecyclerView.ViewHolder>(
        internal val itemCallback: DiffUtil.ItemCallback<T> = ImmutableDiffUtilItemCallback()
) : RecyclerView.Adapter<VH>() {

    /**
     * Only submitList replaces this list, and getItemCount reads it.
     */
    var currentList: List<T> = emptyList()
        private set

    override fun getItemCount() = currentList.size

    open fun submitList(newList: List<T>?) {
        val oldList = currentList
        @Suppress("NAME_SHADOWING")
        val newList = newList ?: emptyList<T>()
        // The check is by identity, so resubmitting the same list instance does nothing, even if
        // its contents have changed.
        if (oldList !== newList) {
            // Passing true asks DiffUtil to detect moved items.
            val result = DiffUtil.calculateDiff(DiffUtilCallback(itemCallback, oldList, newList), true)
            // The list is swapped before dispatch, so getItemCount already reports the new size
            // when the notifications run.
            currentList = newList
            result.dispatchUpdatesTo(AdapterListUpdateCallback(this))
        }
    }

    internal class DiffUtilCallback<T>(
            private val itemCallback: DiffUtil.ItemCallback<in T>,
            private val oldList: List<T>,
            private val newList: List<T>
    ) : DiffUtil.Callback() {

        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldList[oldItemPosition]
            // Placeholder items are matched by position.
            return if (old != null) {
                val new = newList[newItemPosition]
                // For example, a non-null old item against a null new item at the same position is
                // treated as a different item.
                new != null && itemCallback.areItemsTheSame(old, new)
            } else oldItemPosition == newItemPosition
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldList[oldItemPosition]
            val new = newList[newItemPosition]
            // A placeholder against a real item counts as changed, while two placeholders count as
            // unchanged.
            return if (old != null && new != null) {
                itemCallback.areContentsTheSame(old, new)
            } else old == null && new == null
        }

        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            val old = oldList[oldItemPosition]
            val new = newList[newItemPosition]
            if (old != null && new != null) {
                return itemCallback.getChangePayload(old, new)
            }
            // With a placeholder on either side, no payload is given, so the whole item is
            // rebound.
            return null
        }
    }
}
