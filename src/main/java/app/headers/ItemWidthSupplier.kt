/*
 * Computes one column's width: the RecyclerView's width minus its start and end padding, divided
 * by the factory's span count for that width.
 */
package app.headers

import androidx.recyclerview.widget.RecyclerView
import app.cards.TotemItemView
import factory.TemplateFactory

internal class ItemWidthSupplier(
    private val recyclerView: RecyclerView,
    private val spanCountFactory: TemplateFactory<out TotemItemView>
) : () -> Int {

    override fun invoke(): Int {
        val availableWidth = recyclerView.width - recyclerView.paddingStart - recyclerView.paddingEnd
        var spanCount = spanCountFactory.getSpanCount(availableWidth)
        // Spans below one count as one. Example: a width of 1080 with padding 24 on each side
        // leaves 1032, and three spans give 344.
        if (spanCount < 1) {
            spanCount = 1
        }
        return availableWidth / spanCount
    }
}
