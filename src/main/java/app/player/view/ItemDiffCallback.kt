package app.player.view

import androidx.recyclerview.widget.DiffUtil

/**
 * An implementation of [DiffUtil.ItemCallback] that treats all items as the same item
 * and compares their contents with equals.
 */

internal class ItemDiffCallback<T> : DiffUtil.ItemCallback<T>() {
    /**
     * Every pair counts as the same item, so differing contents are reported as changes.
     */
    override fun areItemsTheSame(oldItem: T & Any, newItem: T & Any): Boolean = true

    override fun areContentsTheSame(oldItem: T & Any, newItem: T & Any): Boolean = oldItem == newItem
}
