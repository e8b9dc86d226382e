/*
 * Shows a capped list of media cards built from a template factory. Each card is bound through
 * MediaViewHolder with a broadcast-date format that is created on first bind. The adapter passes
 * itself as each holder's click listener, so a tap flows from the row to onMediaClick, which
 * subclasses implement. It also reports a wrapped item count and view type through
 * WrappedItemSource.
 */
package search

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import androidx.core.os.ConfigurationCompat
import androidx.core.os.LocaleListCompat
import androidx.recyclerview.widget.RecyclerView
import app.cards.TotemItemView
import app.headers.WrappedItemSource
import app.player.view.AsyncListAdapter
import app.policy.DeviceInfo
import factory.TemplateFactory
import com.obnomex.component.layout.model.Icon
import fr.m6.m6replay.model.replay.Media
import fr.evradex.app.R
import java.text.SimpleDateFormat

internal abstract class MediaAdapter(protected val templateFactory: TemplateFactory<*>, protected val maxItems: Int, private val iconProvider: (Context, Icon) -> Drawable?) : AsyncListAdapter<Media?, RecyclerView.ViewHolder>(), WrappedItemSource, MediaViewHolder.OnMediaClickListener {
    /**
     * Is 1 on tablets and 2 otherwise; multiplied by maxItems, it caps submitted lists.
     */
    private val columnCount: Int = if (DeviceInfo.DefaultHolder.DEFAULT.isTablet) 1 else 2
    /**
     * Built lazily in onBindViewHolder and then kept for the adapter's life, so later locale
     * changes are not picked up.
     */
    private var dateFormat: SimpleDateFormat? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val template = templateFactory.create(parent, 0) as TotemItemView
        return MediaViewHolder(template, iconProvider)
    }

    override fun submitList(list: List<Media?>?) {
        var list: List<Media?>? = list
        if (list != null) {
            val count = list.size
            val max = columnCount * maxItems
            // Keeps at most columnCount * maxItems items: on a phone with maxItems 3, a list of 10
            // is cut to 6, while a list of 4 passes whole. A null list goes through unchanged.
            list = list.subList(0, if (count > max) max else count)
        }
        super.submitList(list)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val mediaViewHolder = holder as MediaViewHolder
        val media: Media? = items[position]
        val context: Context = mediaViewHolder.itemView.context
        if (dateFormat == null) {
            val pattern: String = context.getString(R.string.program_mediaBroadcastDate_text)
            val locales: LocaleListCompat = ConfigurationCompat.getLocales(context.resources.configuration)
            // The pattern comes from a string resource, and the locale is the first one in the
            // current configuration.
            dateFormat = SimpleDateFormat(pattern, locales.get(0))
        }
        mediaViewHolder.bindMedia(media, this, dateFormat!!, true)
    }

    override fun getWrappedItemViewType(position: Int): Int {
        return 1
    }

    override fun getWrappedItemCount(): Int {
        // Reports maxItems, not the number of submitted items.
        return maxItems
    }

    override fun equals(other: Any?): Boolean {
        // Every MediaAdapter equals every other, and hashCode returns one value for all of them,
        // keeping the two consistent.
        return other is MediaAdapter
    }

    override fun hashCode(): Int {
        return MediaAdapter::class.java.hashCode()
    }
}
