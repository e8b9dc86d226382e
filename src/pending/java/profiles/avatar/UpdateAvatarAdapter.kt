/*
 * Shows ProfileItem entries in a RecyclerView, with diffing done by ProfileItemDiffCallback.
 * getItemViewType maps each item kind to an integer, and onCreateViewHolder inflates a layout for
 * that integer. onBindViewHolder then casts the holder back to the expected subclass, so all three
 * methods must keep one mapping. Avatar taps report the bound avatar through onAvatarClick.
 * Recycled avatar holders have their image cleared.
 */
package profiles.avatar

import action.CallToActionUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.profiles.items.ProfileItem
import app.profiles.items.ProfileItemDiffCallback
import fr.m6.m6replay.feature.profiles.data.model.Profile
import fr.m6.m6replay.media.setTextOrHideIfEmpty
import fr.m6.tornado.molecule.CoverView
import fr.evradex.app.R
import fr.m6.m6replay.helper.image.ImageLoader

class UpdateAvatarAdapter(private val onAvatarClick: (Profile.Avatar) -> Unit) :
        ListAdapter<ProfileItem, RecyclerView.ViewHolder>(ProfileItemDiffCallback) {

    /**
     * Types 0 and 1 get the avatar and header layouts; any other value, including 2 for EmptyItem,
     * falls to the title layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                AvatarItemViewHolder.AvatarViewHolder(inflater.inflate(R.layout.item_updateavatar_avatar, parent, false))
            }
            1 -> {
                AvatarItemViewHolder.HeaderViewHolder(inflater.inflate(R.layout.item_updateavatar_header, parent, false))
            }
            else -> {
                AvatarItemViewHolder.TitleViewHolder(inflater.inflate(R.layout.item_updateavatar_title, parent, false))
            }
        }
    }

    /**
     * Only avatar holders load images, so only they need clearing; the cast expects every holder
     * to come from onCreateViewHolder.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val avatarItemViewHolder = holder as AvatarItemViewHolder
        if (avatarItemViewHolder is AvatarItemViewHolder.AvatarViewHolder) {
            ImageLoader.clear(avatarItemViewHolder.coverView.imageView)
        }
    }

    /**
     * Used as an expression with no else branch, so this when must cover every ProfileItem
     * subtype.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is ProfileItem.AvatarItem -> 0
            is ProfileItem.TitleItem -> 1
            is ProfileItem.EmptyItem -> 2
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as AvatarItemViewHolder
        when (val item = getItem(position)) {
            is ProfileItem.AvatarItem -> {
                // The cast holds because AvatarItem maps to type 0, which onCreateViewHolder
                // inflates as AvatarViewHolder.
                val coverView = (viewHolder as AvatarItemViewHolder.AvatarViewHolder).coverView
                ImageLoader.load(coverView.imageView, item.avatar.imageUrl, item.avatar.name)
                // Margins are zeroed on every bind, overriding whatever the inflated layout set on
                // the image.
                coverView.imageView.updateLayoutParams<MarginLayoutParams> {
                    setMargins(0, 0, 0, 0)
                }
                // A new listener on each bind captures the current item, so a reused holder
                // reports only its latest avatar.
                coverView.setOnClickListener { onAvatarClick(item.avatar) }
            }
            is ProfileItem.TitleItem -> {
                // TitleItem maps to type 1, whose holder is HeaderViewHolder, not TitleViewHolder.
                val textView = (viewHolder as AvatarItemViewHolder.HeaderViewHolder).textView
                textView.setTextOrHideIfEmpty(item.title)
            }
            is ProfileItem.EmptyItem -> {
                // Nothing to displays yet!
            }
        }
    }

    /**
     * Shared base lets holders be cast once, then narrowed per item kind.
     */
    abstract class AvatarItemViewHolder(itemView: View)
        : RecyclerView.ViewHolder(itemView) {

        class HeaderViewHolder(itemView: View)
            : AvatarItemViewHolder(itemView) {

            val textView: TextView = itemView.findViewById(R.id.textView_avatarHeader_title)
        }

        class TitleViewHolder(itemView: View)
            : AvatarItemViewHolder(itemView) {

            val titleView: TextView = itemView.findViewById(R.id.textView_updateAvatar_title)
        }

        class AvatarViewHolder(itemView: View)
            : AvatarItemViewHolder(itemView) {

            val coverView: CoverView = itemView.findViewById(R.id.coverView_updateAvatar)
        }
    }
}
