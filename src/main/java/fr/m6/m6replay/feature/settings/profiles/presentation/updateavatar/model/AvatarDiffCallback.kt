/*
 * Tells DiffUtil when two entries of the avatar list are the same item and when their contents
 * match, so updates can be computed between an old and a new AvatarListModel list.
 */
package fr.m6.m6replay.feature.settings.profiles.presentation.updateavatar.model

import androidx.recyclerview.widget.DiffUtil

object AvatarDiffCallback : DiffUtil.ItemCallback<AvatarListModel>() {
    override fun areItemsTheSame(oldItem: AvatarListModel, newItem: AvatarListModel): Boolean {
        return when {
            // Comparing runtime classes first keeps the casts below from failing, and an avatar
            // and a header are never matched.
            oldItem.javaClass != newItem.javaClass -> false
            // Avatars are the same item when their ids match, so an avatar with other changed
            // fields is updated in place.
            oldItem is AvatarListModel.AvatarItem -> oldItem.avatar.id == (newItem as AvatarListModel.AvatarItem).avatar.id
            oldItem is AvatarListModel.HeaderItem -> oldItem.title == (newItem as AvatarListModel.HeaderItem).title
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun areContentsTheSame(oldItem: AvatarListModel, newItem: AvatarListModel): Boolean {
        return when {
            oldItem.javaClass != newItem.javaClass -> false
            oldItem is AvatarListModel.AvatarItem -> oldItem.avatar == (newItem as AvatarListModel.AvatarItem).avatar
            oldItem is AvatarListModel.HeaderItem -> oldItem.title == (newItem as AvatarListModel.HeaderItem).title
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
