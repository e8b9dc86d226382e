/*
 * Lets DiffUtil compare recent-search lists shown with a header at position 0 and a trailing row
 * after the items, so n searches fill n + 2 positions and an empty list fills none.
 */
package fr.m6.m6replay.feature.search

import androidx.recyclerview.widget.DiffUtil
import fr.m6.m6replay.feature.search.model.RecentSearch

internal class RecentSearchDiffUtilsCallback(val old: List<RecentSearch>, val new: List<RecentSearch>) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = if (old.isEmpty()) 0 else old.size + 2

    override fun getNewListSize(): Int = if (new.isEmpty()) 0 else new.size + 2

    /**
     * Header matches header and trailer matches trailer; a middle position p maps to list index p
     * - 1 and is compared by id. Contents are always treated as equal.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            if (oldItemPosition == 0 && newItemPosition == 0 || oldItemPosition == oldListSize - 1 && newItemPosition == newListSize - 1) {
                true
            } else {
                oldItemPosition in 1..(oldListSize - 2) && newItemPosition in 1..(newListSize - 2)
                        && old[oldItemPosition - 1].id == new[newItemPosition - 1].id
            }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = true
}
