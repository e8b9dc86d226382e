package fr.m6.m6replay.feature.layout.binder

import androidx.recyclerview.widget.DiffUtil

import com.obnomex.component.layout.model.Item

/**
 * Items with the same id are the same entry (every item gives its id as its label); full equality
 * decides whether it needs rebinding.
 */
object ItemDiffUtilItemCallback : DiffUtil.ItemCallback<Item>() {
    override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem.label == newItem.label

    override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem == newItem
}
