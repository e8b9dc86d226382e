/*
 * Lists recent searches in a grid between a full-width header and a full-width divider. n searches
 * take n + 2 positions and an empty list shows nothing, the same layout
 * RecentSearchDiffUtilsCallback assumes. View types are layout resource ids, which
 * onCreateViewHolder uses both to pick the holder and to inflate the view. Item holders keep the
 * bound RecentSearch so that taps on the row or its remove cross reach the Listener, and recycling
 * clears that field and the image.
 */
package fr.m6.m6replay.feature.search

import fr.m6.m6replay.helper.image.cancelLoad
import fr.m6.m6replay.helper.image.loadContent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fr.m6.m6replay.feature.search.model.RecentSearch
import fr.m6.m6replay.model.Service
import fr.m6.tornado.adapter.SpanAdapter
import fr.m6.tornado.widget.PlaceholderImageView
import fr.evradex.app.R

internal class RecentSearchAdapter(private val listener: Listener, private val spanCount: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SpanAdapter {
    /**
     * Setting this does not notify observers; the caller has to signal the change.
     */
    var list: List<RecentSearch> = emptyList()

    override fun getItemCount(): Int {
        return if (list.isEmpty()) 0 else list.size + 2
    }

    override fun getItemSpanSize(position: Int): Int {
        // The header at 0 and the divider at list.size + 1 (the last position) span every column,
        // and items take one cell each. With 3 searches and spanCount 4, positions 0 and 4 take 4
        // spans.
        return if (position == 0 || position == list.size + 1) spanCount else 1
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> R.layout.search_header
            // Position 0 is checked first, so with a non-empty list only the final position
            // becomes the divider.
            itemCount - 1 -> R.layout.search_recent_divider
            else -> R.layout.search_recent_item
        }
    }

    override fun getSpanCount(): Int {
        return spanCount
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is SearchHeaderViewHolder) {
            viewHolder.title.setText(R.string.search_latestSearch_title)
        } else if (viewHolder is ItemViewHolder) {
            // Positions 1..list.size map to list indices shifted by one to skip the header.
            val recentSearch = list[position - 1]
            viewHolder.recentSearch = recentSearch
            viewHolder.programImage.loadContent(
                recentSearch.imageIdentifier,
                viewHolder.view.context.getString(R.string.search_latestSearchProgramImage_cd)
            )
            viewHolder.programTitle.text = recentSearch.title
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val viewHolder: RecyclerView.ViewHolder
        if (viewType == R.layout.search_header) {
            val view = layoutInflater.inflate(R.layout.search_header, parent, false)
            viewHolder = SearchHeaderViewHolder(view)
        } else if (viewType == R.layout.search_recent_item) {
            val view = layoutInflater.inflate(R.layout.search_recent_item, parent, false)
            viewHolder = ItemViewHolder(view, listener)
        } else if (viewType == R.layout.search_recent_divider) {
            val view = layoutInflater.inflate(R.layout.search_recent_divider, parent, false)
            viewHolder = DividerViewHolder(view)
        } else {
            // View types come only from getItemViewType, so any other value is rejected.
            throw IllegalArgumentException()
        }
        return viewHolder
    }

    /**
     * Cancels the image load, drops the bound search so that a late click does nothing, and
     * empties the image before the holder is reused.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is ItemViewHolder) {
            holder.programImage.cancelLoad()
            holder.recentSearch = null
            holder.programImage.setImageDrawable(null)
        }
    }

    private class ItemViewHolder(
        val view: View,
        listener: Listener
    ) : RecyclerView.ViewHolder(view) {
        val programImage: PlaceholderImageView = view.findViewById(R.id.program_image)
        val programTitle: TextView = view.findViewById(R.id.program_title)
        private val removeButton: View = view.findViewById(R.id.cross_image)
        /**
         * Set in onBindViewHolder and cleared in onViewRecycled; clicks while it is null are
         * ignored.
         */
        var recentSearch: RecentSearch? = null

        init {
            view.setOnClickListener {
                // Copied to a local so the null check and the call see the same value.
                val recentSearch = recentSearch
                if (recentSearch != null) {
                    listener.onRecentSearchItemClick(recentSearch)
                }
            }
            removeButton.setOnClickListener {
                val recentSearch = recentSearch
                if (recentSearch != null) {
                    listener.onRecentSearchItemRemoveClick(recentSearch)
                }
            }
            // Every row gets the default service placeholder, set once per holder.
            programImage.setPlaceholderDrawable(Service.getPlaceHolder(view.context, Service.sDefaultService))
        }
    }

    private class DividerViewHolder(view: View) : RecyclerView.ViewHolder(view)

    interface Listener {
        fun onRecentSearchItemClick(selectedRecentSearch: RecentSearch)
        fun onRecentSearchItemRemoveClick(selectedRecentSearch: RecentSearch)
    }
}
