/*
 * Adapts a diffed list of Media into card rows, each created by the template factory and bound by
 * a MediaViewHolder. A broadcast-date formatter is built on the first bind and reused for every
 * later bind. Clicks come back from the holders to this adapter, which forwards them to the
 * optional callback.
 */
package search

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.cards.TotemItemView
import app.headers.WrappedItemSource
import factory.TemplateFactory
import com.obnomex.component.layout.model.Icon
import fr.m6.m6replay.model.replay.Media
import fr.evradex.app.R
import java.text.SimpleDateFormat
import androidx.core.os.ConfigurationCompat

internal class MediaAdapter2(
    differConfig: AsyncDifferConfig<Media>,
    private val viewHolderFactory: TemplateFactory<*>,
    private val iconProvider: (Context, Icon) -> Drawable?,
    private val columnCount: Int,
    private val listener: MediaCallback?
) : ListAdapter<Media, RecyclerView.ViewHolder>(differConfig), WrappedItemSource, MediaViewHolder.OnMediaClickListener {
    /**
     * Built lazily because its pattern and locale come from a Context, which is only at hand once
     * a holder is being bound.
     */
    private var dateFormat: SimpleDateFormat? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every row uses the same template whatever the viewType; the created view must be a
        // TotemItemView or the cast throws.
        val totemView = viewHolderFactory.create(parent, 0) as TotemItemView
        return MediaViewHolder(totemView, iconProvider)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val mediaViewHolder = holder as MediaViewHolder
        val media = getItem(position)
        val context = mediaViewHolder.itemView.context
        // The pattern string and the first locale of the current configuration are read only once;
        // later binds reuse this cached formatter.
        var dateFormat = dateFormat
        if (dateFormat == null) {
            dateFormat = SimpleDateFormat(context.getString(R.string.program_mediaBroadcastDate_text), ConfigurationCompat.getLocales(context.resources.configuration).get(0))
            this.dateFormat = dateFormat
        }
        mediaViewHolder.bindMedia(media, this, dateFormat, false)
    }

    override fun getWrappedItemViewType(position: Int): Int = 1

    override fun getWrappedItemCount(): Int = columnCount

    // Every adapter of this kind is considered the same item
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        return true
    }

    override fun hashCode(): Int {
        return MediaAdapter2::class.java.hashCode()
    }

    /**
     * With no listener set the click is dropped; a null item is passed through unchanged.
     */
    override fun onMediaClick(item: Media?) {
        listener?.onMediaAction(item)
    }
}
