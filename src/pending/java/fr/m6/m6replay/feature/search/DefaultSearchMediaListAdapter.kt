/*
 * Shows search result media in a grid of spanCount columns and trims each submitted list to a row
 * limit that depends on the device type. Each row is built by the template factory as a horizontal
 * layout and bound through MediaViewHolder, with the adapter itself as the click listener, so
 * subclasses supply onItemClick. A date formatter is made on the first bind and reused for every
 * later one.
 */
package fr.m6.m6replay.feature.search

import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.os.ConfigurationCompat
import androidx.recyclerview.widget.RecyclerView

import fr.m6.m6replay.feature.layout.binder.IconsHelper
import fr.m6.m6replay.manager.AppManager
import fr.m6.m6replay.model.replay.Media
import fr.m6.m6replay.widget.PlaceHolderListAdapter
import fr.m6.tornado.adapter.SpanAdapter
import fr.m6.tornado.template.TornadoTemplate
import fr.m6.tornado.template.factory.TemplateFactory
import fr.evradex.app.R

import java.text.SimpleDateFormat

internal abstract class DefaultSearchMediaListAdapter(
    private val templateFactory: TemplateFactory<TornadoTemplate>,
    private val spanCount: Int,
    private val iconsHelper: IconsHelper
) : PlaceHolderListAdapter<Media, RecyclerView.ViewHolder>(), SpanAdapter, MediaViewHolder.Listener {

    private var simpleDateFormat: SimpleDateFormat? = null
    /**
     * One row on tablets and two otherwise, read once when the adapter is built.
     */
    private val maxRows: Int = AppManager.getInstance().run { if (isTablet) 1 else 2 }

    override fun getSpanCount(): Int = spanCount

    /**
     * Each item takes one of the spanCount columns.
     */
    override fun getItemSpanSize(position: Int) = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = templateFactory.create(parent, LinearLayout.HORIZONTAL)
        return MediaViewHolder(itemView, iconsHelper)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val mediaViewHolder = holder as MediaViewHolder
        val media = currentList[position]
        val context = mediaViewHolder.itemView.context
        var sdf = simpleDateFormat
        // Built on the first bind from the broadcast-date pattern resource and the first locale of
        // the current configuration; a later locale change does not rebuild it.
        if (sdf == null) {
            val format = context.getString(R.string.program_mediaBroadcastDate_text)
            sdf = SimpleDateFormat(format, ConfigurationCompat.getLocales(context.resources.configuration)[0])
            simpleDateFormat = sdf
        }
        mediaViewHolder.bind(media, this, sdf, true)
    }

    // Only keep as many items as fit in maxRows rows
    override fun submitList(list: List<Media>?) {
        val trimmedList = list?.let {
            val size = it.size
            val maxSize = maxRows * spanCount
            // Example: on a phone with spanCount 3, maxSize is 6, so a 10-item list keeps items 0
            // to 5 and a 4-item list is kept whole; an empty list stays empty and null passes
            // through.
            it.subList(0, if (size > maxSize) maxSize else size)
        }
        super.submitList(trimmedList)
    }

    /**
     * Any two instances compare equal, and hashCode uses the class to match.
     */
    override fun equals(other: Any?): Boolean {
        return other is DefaultSearchMediaListAdapter
    }

    override fun hashCode(): Int {
        return DefaultSearchMediaListAdapter::class.java.hashCode()
    }
}
