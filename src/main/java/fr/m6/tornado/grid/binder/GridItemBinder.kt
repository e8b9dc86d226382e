package fr.m6.tornado.grid.binder

import fr.m6.tornado.grid.template.GridItemTemplate

/**
 * A simple binder to bind an item and a click listener to the template.
 *
 * @param T The grid item type.
 */
interface GridItemBinder<T> {

    /**
     * Bind the item and view click listener to the template.
     *
     * @param item Item that should be displayed inside the grid, null when the view is recycled
     * @param template Template where the item should be bound
     * @param clickListener General click listener used on each item's view
     */
    fun bind(item: T?, template: GridItemTemplate, clickListener: (T) -> Unit)
}
