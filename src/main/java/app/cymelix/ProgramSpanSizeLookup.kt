/*
 * Gives each grid position a span size equal to the view type its WrappedItemSource reports for
 * that position.
 */
package app.cymelix

import androidx.recyclerview.widget.GridLayoutManager
import app.headers.WrappedItemSource

class ProgramSpanSizeLookup(
        private val spanSizeSource: WrappedItemSource
) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int = spanSizeSource.getWrappedItemViewType(position)
}
