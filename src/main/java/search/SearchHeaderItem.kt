/*
 * Binds a header row whose title is a string resource, using TitleViewHolder to hold the title
 * view.
 */
package search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.headers.HeaderWrapperAdapter
import fr.evradex.app.R

internal class SearchHeaderItem(private val titleRes: Int) : HeaderWrapperAdapter.HeaderBinder<TitleViewHolder>(R.layout.search_header) {
    override fun bindHeader(holder: TitleViewHolder) {
        holder.titleView.setText(titleRes)
    }

    override fun createHeaderHolder(parent: ViewGroup): TitleViewHolder {
        // Inflates the view type held by the HeaderBinder base class.
        val view: View = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return TitleViewHolder(view)
    }

    override fun equals(other: Any?): Boolean {
        // Every instance equals every other whatever titleRes is, and hashCode is shared so the
        // two stay consistent.
        return other is SearchHeaderItem
    }

    override fun hashCode(): Int {
        return SearchHeaderItem::class.java.hashCode()
    }

}
