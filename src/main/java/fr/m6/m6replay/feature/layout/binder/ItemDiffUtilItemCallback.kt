package fr.m6.m6replay.feature.layout.binder

import androidx.recyclerview.widget.DiffUtil

import fr.m6.m6replay.feature.layout.model.Item

/**
 * Items with the same id are the same entry; full equality decides whether it needs rebinding.
 */
object ItemDiffUtilItemCallback : DiffUtil.ItemCallback<Item>() {
    override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem == newItem
}
