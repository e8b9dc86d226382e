/*
 * Lists recent searches as a header row, one row per search and a closing divider, using layout
 * resource ids as view types. getItemViewType and onBindViewHolder both rely on that fixed shape,
 * and RecentSearchDiffCallback computes the same sizes so diffs line up with the adapter. Row taps
 * and the cross icon report the row's search to the listener. Recycling clears the row so that
 * later taps do nothing.
 */
package search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.headers.WrappedItemSource
import fr.m6.m6replay.helper.image.ImageLoader
import fr.m6.m6replay.feature.search.model.RecentSearch
import fr.m6.m6replay.model.Service
import fr.m6.tornado.widget.PlaceholderImageView
import fr.evradex.app.R

internal class RecentSearchAdapter(private val listener: RecentSearchListener, private val dividerViewType: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), WrappedItemSource {
    /**
     * Assigning this triggers no notification by itself; callers must tell the adapter about
     * changes.
     */
    var recentSearches: List<RecentSearch> = emptyList()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // View types are the layout ids returned by getItemViewType; any other value throws.
        return when (viewType) {
            R.layout.search_header -> {
                val view = inflater.inflate(R.layout.search_header, parent, false)
                TitleViewHolder(view)
            }
            R.layout.search_recent_item -> {
                val view = inflater.inflate(R.layout.search_recent_item, parent, false)
                RecentSearchViewHolder(view, listener)
            }
            R.layout.search_recent_divider -> {
                val view = inflater.inflate(R.layout.search_recent_divider, parent, false)
                DividerViewHolder(view)
            }
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Cancels the image load and drops the search, so a recycled row neither shows an old image
     * nor reports an old search.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is RecentSearchViewHolder) {
            ImageLoader.clear(holder.programImage)
            holder.search = null
            holder.programImage.setImageDrawable(null)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> R.layout.search_header
            // With 3 searches, itemCount is 5: position 0 is the header, 4 is the divider, and 1
            // to 3 are the searches.
            itemCount - 1 -> R.layout.search_recent_divider
            else -> R.layout.search_recent_item
        }
    }

    override fun getWrappedItemViewType(position: Int): Int {
        // Position recentSearches.size + 1 is the divider row, matching itemCount - 1 when the
        // list is not empty.
        return if (position == 0 || position == recentSearches.size + 1) dividerViewType else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TitleViewHolder) {
            holder.titleView.setText(R.string.search_latestSearch_title)
        } else if (holder is RecentSearchViewHolder) {
            // Row positions are shifted by one for the header, so position 1 shows the first
            // search.
            val recentSearch = recentSearches[position - 1]
            holder.search = recentSearch
            ImageLoader.load(holder.programImage, recentSearch.imageIdentifier,
                    holder.rootView.context.getString(R.string.search_latestSearchProgramImage_cd))
            holder.title.text = recentSearch.title
        }
    }

    override fun getWrappedItemCount(): Int {
        return dividerViewType
    }

    override fun getItemCount(): Int {
        val size = recentSearches.size
        // An empty list shows nothing at all, not even the header or the divider.
        return if (size == 0) 0 else size + 2
    }

    private class RecentSearchViewHolder(val rootView: View, listener: RecentSearchListener) : RecyclerView.ViewHolder(rootView) {
        val programImage: PlaceholderImageView
        val title: TextView
        var search: RecentSearch? = null

        init {
            programImage = rootView.findViewById(R.id.program_image)
            title = rootView.findViewById(R.id.program_title)
            val cross: View = rootView.findViewById(R.id.cross_image)
            // Both handlers read search at tap time and do nothing once it is null.
            rootView.setOnClickListener { search?.let { listener?.onRecentSearchSelected(it) } }
            cross.setOnClickListener { search?.let { listener?.onRecentSearchDeleted(it) } }

            // Shows the default service's logo while the program image is missing or loading.
            programImage.placeholderDrawable = Service.createLogoDrawable(rootView.context, Service.defaultService)
        }
    }

    private class DividerViewHolder(view: View?) : RecyclerView.ViewHolder(view!!)

    interface RecentSearchListener {
        fun onRecentSearchSelected(recentSearch: RecentSearch)
        fun onRecentSearchDeleted(recentSearch: RecentSearch)
    }
}
