/*
 * Decorates a block's RecyclerView: in grid mode it shifts items sideways so narrow items and
 * short last rows sit centred, and with a colour it paints one background band behind the visible
 * items. The three providers are read on every call, so counts and widths may change between
 * layouts.
 */
package app.blocks

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.headers.GridDecoration

class BlockItemDecoration(
    @ColorInt backgroundColor: Int?,
    private val isGrid: Boolean,
    private val itemCountProvider: () -> Int,
    private val columnsProvider: () -> Int,
    private val maxWidthProvider: () -> Int
) : GridDecoration() {

    private val visibleBounds = Rect()
    /**
     * Null when no colour is given, which turns onDraw into a no-op.
     */
    private val background = backgroundColor?.let { color ->
        Paint().apply {
            this.color = color
            style = Paint.Style.FILL
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Cleared first so non-grid blocks, and positions the inherited mapper maps to -1, get no
        // offset.
        outRect.setEmpty()

        if (isGrid) {
            val position = mapper(parent.getChildAdapterPosition(view))
            if (position == -1) return

            val width = maxWidthProvider.invoke()
            val columns = columnsProvider.invoke()
            val count = itemCountProvider.invoke()
            // columns must be above zero, since position and count are divided by it.
            val row = position / columns
            val max = if (count > 0) (count - 1) / columns else 0
            // Items in this row: with 3 columns and 7 items the last row (row 2) holds 7 % 3 = 1,
            // a remainder of 0 means a full row of 3, and rows past the last hold none.
            val actualColumns = when {
                row > max -> 0
                row == max -> (count % columns).takeIf { it > 0 } ?: columns
                else -> columns
            }

            // The inner ConstraintLayout's maxWidth, widened by the view's padding and capped by
            // maxWidthProvider; without a ConstraintLayout the result is that cap.
            val itemWidth = (view as? ViewGroup)
                ?.getChildAt(0)
                .let { container ->
                    (container as? ConstraintLayout)?.maxWidth ?: Int.MAX_VALUE
                }
                .let { width ->
                    val max = maxWidthProvider.invoke()
                    max.coerceAtMost(maxOf(width, view.paddingStart + width + view.paddingEnd))
                }

            var horizontalOffset = 0

            if (width > itemWidth) {
                // Pulls the item left by the unused width of each column before it: width 400,
                // item 300, column 1 gives -100.
                horizontalOffset += (itemWidth - width) * (position % columns)
            }

            if (width > itemWidth || actualColumns < columns) {
                val contentWidth = actualColumns * itemWidth
                // Centres the row's content in the parent's inner width: with 1000 px inside, a
                // last row holding one 300 px item shifts by 350.
                val offset = (parent.width - parent.paddingStart - parent.paddingEnd - contentWidth) / 2
                if (offset > 0) {
                    horizontalOffset += offset
                }
            }

            // Equal and opposite left and right offsets move the item without changing the space
            // it takes.
            outRect.left = horizontalOffset
            outRect.right = -horizontalOffset
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        background ?: return

        visibleBounds.setEmpty()
        // Union of the bounds of children whose mapped adapter position is zero or above; the Rect
        // is reused rather than allocated per draw.
        parent.children
            .filter(HasAdapterPositionPredicate(this, parent))
            .forEachIndexed { index, child ->
                if (index == 0) {
                    visibleBounds.set(child.left, child.top, child.right, child.bottom)
                } else {
                    if (child.left < visibleBounds.left) {
                        visibleBounds.left = child.left
                    }
                    if (child.top < visibleBounds.top) {
                        visibleBounds.top = child.top
                    }
                    if (child.right > visibleBounds.right) {
                        visibleBounds.right = child.right
                    }
                    if (child.bottom > visibleBounds.bottom) {
                        visibleBounds.bottom = child.bottom
                    }
                }
            }

        if (visibleBounds.height() > 0) {
            // The band keeps the children's vertical extent but takes the parent's left and right
            // edges.
            visibleBounds.left = parent.left
            visibleBounds.right = parent.right
            c.drawRect(visibleBounds, background)
        }
    }
}
