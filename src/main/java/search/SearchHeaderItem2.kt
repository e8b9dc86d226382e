/*
 * Supplies a search header row to a HeaderWrapperAdapter, showing the current query as its title.
 * Setting a query notifies the registered observers so the header gets rebound, and the same click
 * listener instance is attached to the row on each bind.
 */
package search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.bellavio.animation.MultiActionClickListener
import app.headers.HeaderWrapperAdapter
import fr.m6.m6replay.feature.search.model.SearchFilter
import fr.evradex.app.R

class SearchHeaderItem2(val filter: SearchFilter, val listener: SearchFilterListener): HeaderWrapperAdapter.HeaderBinder<RecyclerView.ViewHolder>(R.layout.search_header) {
    
    private var query: String? = null
    
    private val clickListener = MultiActionClickListener(this, 5)
    
    fun interface SearchFilterListener {
        fun onSearchFilterSelected(searchFilter: SearchFilter)
    }
    
    override fun createHeaderHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return TitleViewHolder(view)
    }
    
    override fun bindHeader(holder: RecyclerView.ViewHolder) {
        (holder as TitleViewHolder).titleView.text = query
        holder.itemView.setOnClickListener(clickListener)
    }
    
    /**
     * Every observer is notified even when the new query equals the previous one.
     */
    fun setQuery(query: String?) {
        this.query = query
        for (listener in observers) {
            listener.onChanged()
        }
    }

    // Every header of this kind is considered the same item
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        return true
    }

    override fun hashCode(): Int {
        return SearchHeaderItem2::class.java.hashCode()
    }

}
