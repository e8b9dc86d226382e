/*
 * Shows ProfileListModel rows in a RecyclerView. Each row is inflated from a layout, and a
 * template view from the factory is inserted at the top of its container. Binding sets the title
 * and avatar image and routes row, item and selection clicks to onItemClick with the holder's
 * current position. It also adds one edit action. Recycling clears the avatar image view through
 * ImageLoader before the row is reused.
 */
package profilelist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.cards.CardAction
import app.cards.TotemItemView
import app.player.view.ItemDiffCallback
import fr.evradex.app.R
import fr.m6.m6replay.helper.image.ImageLoader
import factory.TemplateFactory

class ProfileListAdapter(
    private val context: Context,
    private val templateFactory: TemplateFactory<TotemItemView>,
    private val onItemClick: (Int?) -> Unit,
) : ListAdapter<ProfileListModel, RecyclerView.ViewHolder>(ItemDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.profilelist_item, parent, false)
        val container = view.findViewById<LinearLayout>(R.id.container)
        // The template is added at index 0 of the container, ahead of any views the layout already
        // places there.
        val template = templateFactory.create(container, 0)
        container.addView(template.view, 0)
        return ViewHolder(view, template)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        with(holder as ViewHolder) {
            template.mainImage?.let { ImageLoader.clear(it) }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val profileViewHolder = holder as ViewHolder
        val profile = getItem(position)
        // The position is read when the click happens, not captured at bind time, so it follows
        // later moves. It can be RecyclerView.NO_POSITION (-1) while the item is being removed.
        holder.view.setOnClickListener { onItemClick(profileViewHolder.adapterPosition) }
       profileViewHolder.template.apply {
            setTitleText(profile.name)
            mainImage?.let { imageView ->
                ImageLoader.load(
                    imageView,
                    imageKey = profile.avatarImageKey,
                    imageCaption = profile.avatarImageCaption
                )
            }
            setOnItemClickListener {
                onItemClick(profileViewHolder.adapterPosition)
            }
            setOnItemSelectedListener {
                onItemClick(profileViewHolder.adapterPosition)
            }
            // A single edit action whose only argument is its label text; both remaining arguments
            // are null.
            setActions(listOf(
                CardAction.Simple(
                    context.getString(R.string.profile_edit_action),
                    null,
                    null,
                )
            ))
        }
    }

    data class ViewHolder(
        val view: View,
        val template: TotemItemView,
    ) : RecyclerView.ViewHolder(view)
}
