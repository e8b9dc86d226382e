/*
 * Binds a single search header row that shows a fixed title string resource.
 */
package fr.m6.m6replay.feature.search

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

import fr.m6.tornado.adapter.HeaderAdapter
import fr.evradex.app.R

class DefaultSearchHeaderBinder(@param:StringRes private val titleResId: Int) :
    HeaderAdapter.ItemBinder(R.layout.search_header) {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the view to the parent itself; the
        // parent is passed only so that layout params are resolved.
        val itemView = LayoutInflater.from(parent.context).inflate(itemViewType, parent, false)
        return SearchHeaderViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as SearchHeaderViewHolder).title.setText(titleResId)
    }

    /**
     * Every instance equals every other whatever its title resource, and hashCode uses the class
     * so that it agrees with this.
     */
    override fun equals(other: Any?): Boolean {
        return other is DefaultSearchHeaderBinder
    }

    override fun hashCode(): Int {
        return DefaultSearchHeaderBinder::class.java.hashCode()
    }
}
