/*
 * Tells RecyclerView's DiffUtil which ProfileItem rows match and whether their contents changed.
 * Both methods cast their arguments to ProfileItem, so any other type throws ClassCastException.
 * Rows of different subclasses never match, and two empty rows always do.
 */
package app.profiles.items

import androidx.recyclerview.widget.DiffUtil

object ProfileItemDiffCallback : DiffUtil.ItemCallback<Any>() {

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        oldItem as ProfileItem
        newItem as ProfileItem

        return when {
            oldItem::class != newItem::class -> false
            oldItem is ProfileItem.AvatarItem -> oldItem.avatar == (newItem as ProfileItem.AvatarItem).avatar
            oldItem is ProfileItem.TitleItem -> oldItem.title == (newItem as ProfileItem.TitleItem).title
            oldItem is ProfileItem.EmptyItem -> true
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        oldItem as ProfileItem
        newItem as ProfileItem

        return when {
            oldItem::class != newItem::class -> false
            // Avatar rows match by id alone, so the same id with an unequal avatar is reported as
            // the same row with changed contents.
            oldItem is ProfileItem.AvatarItem -> oldItem.avatar.id == (newItem as ProfileItem.AvatarItem).avatar.id
            oldItem is ProfileItem.TitleItem -> oldItem.title == (newItem as ProfileItem.TitleItem).title
            oldItem is ProfileItem.EmptyItem -> true
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
