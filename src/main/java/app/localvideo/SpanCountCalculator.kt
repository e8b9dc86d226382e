package app.localvideo

import androidx.recyclerview.widget.RecyclerView
import factory.TemplateFactory

/**
 * Computes the span count from the recycler view's width, at least 1.
 */
class SpanCountCalculator(
    private val columnCalculator: TemplateFactory<*>,
    private val recyclerView: RecyclerView
) : () -> Int {
    /**
     * The width is 0 before layout, and GridLayoutManager rejects span counts below 1.
     */
    override fun invoke(): Int =
        columnCalculator.getSpanCount(recyclerView.width).coerceAtLeast(1)
}
