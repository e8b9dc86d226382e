/*
 * Shows the user's profiles as rows built from a shared template, each with the profile name, an
 * avatar image and an edit icon. A tap on a row's primary action sends the row's current adapter
 * position to the callback rather than the model, so the caller looks the profile up itself. Image
 * loading is cancelled when a row is recycled.
 */
package fr.m6.m6replay.feature.settings.profiles.presentation.list

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import fr.m6.m6replay.R
import fr.m6.m6replay.helper.image.cancelLoad
import fr.m6.m6replay.helper.image.loadContent
import fr.m6.m6replay.media.resolveDrawableAttribute
import fr.m6.m6replay.widget.ImmutableDiffUtilItemCallback
import fr.m6.tornado.template.TornadoTemplate
import fr.m6.tornado.template.factory.TemplateFactory
import kotlin.LazyThreadSafetyMode

class ProfileListAdapter(
    private val context: Context,
    templateFactory: TemplateFactory<out TornadoTemplate>,
    private val callback: (position: Int) -> Unit
) : ListAdapter<ProfileListModel, ProfileListAdapter.ViewHolder>(ImmutableDiffUtilItemCallback()) {

    private val templateFactory = templateFactory as TemplateFactory<TornadoTemplate>

    /**
     * Resolved from the theme attribute on first bind and then reused; the NONE mode has no
     * locking, so it must only be read from one thread.
     */
    private val editDrawable by lazy(LazyThreadSafetyMode.NONE) {
        context.resolveDrawableAttribute(R.attr.ic_edit)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // View type 0 is always requested, so every row uses the same template.
        return ViewHolder(templateFactory.create(parent, 0))
    }

    override fun onViewRecycled(holder: ViewHolder) {
        holder.template.let { template ->
            template.mainImage?.let {
                it.cancelLoad()
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.template.apply {
            setTitleText(item.name)

            mainImage?.apply {
                loadContent(item.avatarImageKey, item.avatarImageCaption)
            }

            setIcon1Drawable(editDrawable, context.getString(fr.evradex.app.R.string.profileList_edit_cd))
            setPrimaryActionClickListener {
                // The position is read when the click happens, so it follows later moves in the
                // list; it can be RecyclerView.NO_POSITION (-1) if the holder is no longer bound
                // to an adapter position.
                callback(holder.adapterPosition)
            }
        }
    }

    data class ViewHolder(val template: TornadoTemplate) : RecyclerView.ViewHolder(template.view)
}
