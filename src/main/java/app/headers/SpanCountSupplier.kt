/*
 * Gives the factory's span count for the RecyclerView's full width, padding included, and raises
 * any result below one to one.
 */
package app.headers

import androidx.recyclerview.widget.RecyclerView
import app.cards.TotemItemView
import factory.TemplateFactory

internal class SpanCountSupplier(
    private val spanCountFactory: TemplateFactory<out TotemItemView>,
    private val recyclerView: RecyclerView
) : () -> Int {

    override fun invoke(): Int {
        val spanCount = spanCountFactory.getSpanCount(recyclerView.width)
        if (spanCount < 1) {
            return 1
        }
        return spanCount
    }
}
