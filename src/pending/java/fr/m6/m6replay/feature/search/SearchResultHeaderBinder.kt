/*
 * Binds one clickable header row above a block of search results. It shows a title and passes the
 * SearchFilter it was built with to an optional ClickListener. setTitle stores the text and tells
 * the registered observers to re-bind, and onBindViewHolder then copies the stored title into the
 * row.
 */
package fr.m6.m6replay.feature.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fr.m6.m6replay.feature.search.model.SearchFilter
import fr.m6.tornado.adapter.HeaderAdapter
import fr.evradex.app.R

internal class SearchResultHeaderBinder(
    val filter: SearchFilter,
    private val headerClickListener: ClickListener?
) : HeaderAdapter.ItemBinder(R.layout.search_header) {

    private var title: String? = null

    /**
     * One listener instance is built per binder and reused on every bind, so re-binding never
     * allocates a new listener.
     */
    val headerViewClickListener = View.OnClickListener {
        headerClickListener?.onHeaderClick(filter)
    }

    fun setTitle(title: String?) {
        this.title = title
        // Each observer is told of the change even when the new title equals the old one.
        for (observer in observers) {
            observer.onChanged()
        }
    }

    /**
     * Every header binder counts as equal to every other, whatever its filter or title, and
     * hashCode returns the class hash to stay consistent with this.
     */
    override fun equals(other: Any?) = other is SearchResultHeaderBinder

    override fun hashCode() = SearchResultHeaderBinder::class.java.hashCode()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder) {
        with(holder as SearchHeaderViewHolder) {
            title.text = this@SearchResultHeaderBinder.title
            itemView.setOnClickListener(headerViewClickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(itemViewType, parent, false)
        return SearchHeaderViewHolder(view)
    }

    interface ClickListener {
        fun onHeaderClick(filter: SearchFilter)
    }
}
