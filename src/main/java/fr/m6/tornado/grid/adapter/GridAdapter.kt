package fr.m6.tornado.grid.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import fr.m6.tornado.grid.binder.GridItemBinder
import fr.m6.tornado.grid.template.GridItemTemplate
import fr.evradex.app.R

/**
 * A simple adapter to display [GridItemTemplate].
 *
 * @param T the grid item type.
 * @property binder default data binder used to bind items to be displayed.
 * @property clickListener click listener for the item view.
 */
class GridAdapter<T>(
    private val binder: GridItemBinder<T>,
    itemCallback: DiffUtil.ItemCallback<T>,
    private val clickListener: (T) -> Unit
) : ListAdapter<T, RecyclerView.ViewHolder>(itemCallback) {

    /**
     * View holder wrapping a [GridItemTemplate].
     */
    private class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The child views are looked up once per holder rather than on every bind.
         */
        val template = GridItemTemplate(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only this adapter's ViewHolder is ever created, so the cast holds and gives access to
        // the template.
        holder as ViewHolder
        val item = getItem(position)
        binder.bind(item, holder.template, clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_grid, parent, false)
        )

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        holder as ViewHolder
        // Binds null, as the binder contract documents for recycled views, so the binder can drop
        // what the previous item left on the template.
        binder.bind(null, holder.template, clickListener)
    }
}
