/*
 * Shows media search results as a grid, binding each Media into a MediaViewHolder built from a
 * TemplateFactory template. The adapter also acts as each holder's click listener and forwards
 * clicks to an optional SearchMediaResultListener. A ListAdapter with the given AsyncDifferConfig
 * diffs the submitted lists, and a date formatter is built on the first bind and shared by all
 * rows.
 */
package fr.m6.m6replay.feature.search

import android.view.ViewGroup
import androidx.core.os.ConfigurationCompat
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import fr.m6.m6replay.feature.layout.binder.IconsHelper
import fr.m6.m6replay.model.replay.Media
import fr.m6.tornado.adapter.SpanAdapter
import fr.m6.tornado.template.factory.TemplateFactory
import fr.evradex.app.R
import java.text.SimpleDateFormat

internal class SearchResultMediaListAdapter(
    config: AsyncDifferConfig<Media>,
    private val templateFactory: TemplateFactory<*>,
    private val iconsHelper: IconsHelper,
    private val spanCount: Int,
    private val listener: SearchMediaResultListener?
) : ListAdapter<Media, RecyclerView.ViewHolder>(config),
    SpanAdapter,
    MediaViewHolder.Listener {
    // Created lazily on first bind, then reused
    private var simpleDateFormat: SimpleDateFormat? = null

    override fun getSpanCount() = spanCount

    /**
     * Each item occupies one span of the spanCount given to the constructor.
     */
    override fun getItemSpanSize(position: Int) = 1

    override fun hashCode() = SearchResultMediaListAdapter::class.java.hashCode()

    /**
     * All instances compare equal, and hashCode returns the class hash to match.
     */
    override fun equals(other: Any?) = other is SearchResultMediaListAdapter

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val media = getItem(position)

        with(holder as MediaViewHolder) {
            val context = holder.itemView.context
            // The pattern comes from a string resource and the locale is the first one in the
            // configuration at the moment of the first bind. Both stay fixed for the adapter's
            // life, even if the configuration later changes.
            val simpleDateFormat = this@SearchResultMediaListAdapter.simpleDateFormat ?: run {
                val dateFormatPattern = context.getString(R.string.program_mediaBroadcastDate_text)
                val resources = context.resources
                val locale = ConfigurationCompat.getLocales(resources.configuration)[0]
                SimpleDateFormat(dateFormatPattern, locale).also {
                    this@SearchResultMediaListAdapter.simpleDateFormat = it
                }
            }
            bind(media, this@SearchResultMediaListAdapter, simpleDateFormat, false)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only one view type is used, so viewType is ignored and every row comes from the same
        // template.
        val template = templateFactory.create(parent, 0)
        return MediaViewHolder(template, iconsHelper)
    }

    override fun onItemClick(media: Media) {
        // With a null listener, clicks are silently dropped.
        listener?.onSearchMediaResultItemClick(media)
    }
}
