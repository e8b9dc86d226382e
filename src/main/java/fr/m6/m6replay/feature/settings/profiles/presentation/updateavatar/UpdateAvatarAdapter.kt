/*
 * Shows a list of avatar choices, split by section headers, in a RecyclerView and reports the
 * tapped avatar to the caller. Each AvatarListModel entry decides its view type, and that type
 * picks both the inflated layout and the ViewHolder subclass, so binding can cast the holder to
 * match the model. Items are compared through AvatarDiffCallback when a new list is submitted.
 * When an avatar holder is recycled, loading on its image is cancelled.
 */
package fr.m6.m6replay.feature.settings.profiles.presentation.updateavatar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import fr.m6.m6replay.helper.image.cancelLoad
import fr.m6.m6replay.feature.profiles.data.model.Profile
import fr.m6.m6replay.feature.settings.profiles.presentation.updateavatar.model.AvatarDiffCallback
import fr.m6.m6replay.feature.settings.profiles.presentation.updateavatar.model.AvatarListModel
import fr.m6.m6replay.helper.image.loadContent
import fr.m6.tornado.mobile.setTextAndGoneIfNullOrEmpty
import fr.m6.tornado.molecule.CoverView
import fr.evradex.app.R

class UpdateAvatarAdapter(private val callback: (avatar: Profile.Avatar) -> Unit) :
    ListAdapter<AvatarListModel, UpdateAvatarAdapter.ViewHolder>(AvatarDiffCallback) {

    /**
     * The when has no else branch, so AvatarListModel can only be AvatarItem or HeaderItem; adding
     * a subtype makes this stop compiling until it gets a view type.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is AvatarListModel.AvatarItem -> Item.AVATAR
        is AvatarListModel.HeaderItem -> Item.HEADER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Any view type other than Item.AVATAR gets a header holder.
        return when (viewType) {
            Item.AVATAR -> ViewHolder.AvatarViewHolder(
                inflater.inflate(R.layout.item_updateavatar_avatar, parent, false)
            )
            else -> ViewHolder.HeaderViewHolder(
                inflater.inflate(R.layout.item_updateavatar_header, parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The holder casts are safe only because getItemViewType and onCreateViewHolder pair each
        // model type with its own holder subclass.
        when (val model = getItem(position)) {
            is AvatarListModel.AvatarItem -> (holder as ViewHolder.AvatarViewHolder).avatarView.apply {
                imageView.loadContent(model.avatar.imageUrl, model.avatar.name)

                // Clears whatever margins the image view has from its layout, on every bind.
                imageView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    setMargins(0, 0, 0, 0)
                }

                // The listener is set again on every bind, so a reused view reports the avatar of
                // the item it now shows, not an earlier one.
                setOnClickListener { callback(model.avatar) }
            }
            is AvatarListModel.HeaderItem -> (holder as ViewHolder.HeaderViewHolder).apply {
                titleTextView.setTextAndGoneIfNullOrEmpty(model.title)
            }
        }
    }

    /**
     * Header holders load no images, so nothing needs cancelling for them.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        when (holder) {
            is ViewHolder.AvatarViewHolder -> holder.avatarView.imageView.cancelLoad()
            is ViewHolder.HeaderViewHolder -> Unit
        }
    }

    /**
     * View type ids returned by getItemViewType and read by onCreateViewHolder; the two values
     * must stay distinct.
     */
    private object Item {
        const val AVATAR = 0
        const val HEADER = 1
    }

    sealed class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        class AvatarViewHolder(val view: View) : ViewHolder(view) {
            val avatarView: CoverView = view.findViewById(R.id.coverView_updateAvatar)
        }

        class HeaderViewHolder(val view: View) : ViewHolder(view) {
            val titleTextView: TextView = view.findViewById(R.id.textView_avatarHeader_title)
        }
    }
}
