/*
 * Wraps item views from another factory in a themed, padded frame so that grid items get even
 * margins. create builds the frame with the overlay theme and the margin padding. It then asks the
 * base factory for a view that is narrower by both side margins, adds that view at full frame
 * width, and returns both in a HeaderViewWrapper. Span counts come straight from the base factory.
 */
package app.headers

import android.view.ContextThemeWrapper
import android.view.ViewGroup
import android.widget.FrameLayout
import app.cards.TotemItemView
import factory.TemplateFactory

internal data class GridItemFactory(
    private val baseFactory: TemplateFactory<TotemItemView>,
    private val itemThemeOverlay: Int,
    private val horizontalItemMargin: Int,
    private val verticalItemMargin: Int
) : TemplateFactory<TotemItemView> {

    override fun create(parent: ViewGroup, width: Int): TotemItemView {
        val themedContext = ContextThemeWrapper(parent.context, itemThemeOverlay)
        val frameLayout =
            FrameLayout(themedContext).apply {
                layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                setPadding(horizontalItemMargin, verticalItemMargin, horizontalItemMargin, verticalItemMargin)
            }

        // Example: a width of 400 with a horizontal margin of 16 gives the base factory 368, which
        // is the space left inside the padding.
        val create = baseFactory.create(frameLayout, width - horizontalItemMargin - horizontalItemMargin)
        frameLayout.addView(create.view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        return HeaderViewWrapper(create, frameLayout)
    }

    override fun getSpanCount(span: Int) = baseFactory.getSpanCount(span)

    override val holderClass = HeaderViewWrapper::class.java
}
