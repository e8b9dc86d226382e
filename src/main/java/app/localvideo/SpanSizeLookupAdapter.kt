/*
 * Makes each grid position span as many columns as the value the wrapped item source reports for
 * that position.
 */
package app.localvideo

import androidx.recyclerview.widget.GridLayoutManager
import app.headers.WrappedItemSource

class SpanSizeLookupAdapter(private val sizeProvider: WrappedItemSource) :
    GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return sizeProvider.getWrappedItemViewType(position)
    }
}
