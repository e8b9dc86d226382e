/*
 * Compares two recent-search lists as the adapter lays them out, with a header before the searches
 * and a divider after them, so DiffUtil positions match adapter positions.
 */
package search

import androidx.recyclerview.widget.DiffUtil
import fr.m6.m6replay.feature.search.model.RecentSearch

internal class RecentSearchDiffCallback(private val oldList: List<RecentSearch>, private val newList: List<RecentSearch>) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        val oldListSize = oldList.size
        // Mirrors RecentSearchAdapter.getItemCount: 0 when the list is empty, otherwise its size
        // plus 2.
        return if (oldListSize == 0) 0 else oldListSize + 2
    }

    override fun getNewListSize(): Int {
        val newListSize = newList.size
        return if (newListSize == 0) 0 else newListSize + 2
    }

    /**
     * Example: old [a, b] and new [b] give sizes 4 and 3. Old position 2 (b) matches new position
     * 1, and the old divider at 3 matches the new divider at 2.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Header matches header and divider matches divider. Search rows match by id, with
        // the header shift removed.
        return oldItemPosition == 0 && newItemPosition == 0 || oldItemPosition == oldListSize - 1 && newItemPosition == newListSize - 1 || oldItemPosition in 1..oldListSize - 2 && newItemPosition in 1..newListSize - 2 && oldList[oldItemPosition - 1].id == newList[newItemPosition - 1].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Always true, so matched rows are never reported as changed and are not rebound.
        return true
    }

}
