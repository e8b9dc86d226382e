/*
 * Compares catalog items by id to tell whether two entries are the same item, and by full equality
 * to tell whether their content changed.
 */
package app.localvideo

import androidx.recyclerview.widget.DiffUtil
import app.content.CatalogContent

class CatalogContentDiffCallback : DiffUtil.ItemCallback<CatalogContent>() {
    override fun areContentsTheSame(oldItem: CatalogContent, newItem: CatalogContent): Boolean =
        oldItem == newItem

    override fun areItemsTheSame(oldItem: CatalogContent, newItem: CatalogContent): Boolean =
        oldItem.id == newItem.id
}
