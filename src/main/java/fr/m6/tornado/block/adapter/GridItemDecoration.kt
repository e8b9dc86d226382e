/*
 * When row centering is on, shifts grid items sideways so each row's items sit together at a
 * narrower width and a short last row is centred; it can also paint one background band behind the
 * visible items. getItemOffsets reads the item, span and width counts from the providers on every
 * call, and takes each item's width cap from a ConstraintLayout first child.
 */
package fr.m6.tornado.block.adapter

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

import fr.m6.tornado.adapter.ConcatAwareItemDecoration

class GridItemDecoration(
    color: Int?,
    private val centerRow: Boolean,
    private val itemCountProvider: () -> Int,
    private val spanCountProvider: () -> Int,
    private val itemWidthProvider: () -> Int,
) : ConcatAwareItemDecoration() {

    private val rect = Rect()
    /**
     * Null when no color is given, in which case onDraw paints nothing.
     */
    private val paint = color?.let {
        Paint().apply {
            this.color = it
            style = Paint.Style.FILL
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Offsets are cleared first so a reused view keeps no stale insets, and stay zero when
        // centering is off.
        outRect.setEmpty()

        if (!centerRow) {
            return
        }

        val childAdapterPosition = positionConverter(parent.getChildLayoutPosition(view))
        if (childAdapterPosition == RecyclerView.NO_POSITION) {
            // View is not handled by this decoration
            return
        }

        val itemWidth = itemWidthProvider()
        val spanCount = spanCountProvider()
        val itemCount = itemCountProvider()

        val row = childAdapterPosition / spanCount
        // Index of the last row: 7 items in 3 spans give (7 - 1) / 3 = 2, and an empty list gives
        // 0.
        val maxRow = (if (itemCount > 0) (itemCount - 1) / spanCount else 0)

        // Full rows hold spanCount items and the last holds the remainder: 7 items in 3 spans
        // leave 1 in row 2, while 6 items give 6 % 3 = 0 and fall back to 3.
        val itemCountInRow = when {
            row < maxRow -> spanCount
            row > maxRow -> 0
            else -> (itemCount % spanCount).let { if (it > 0) it else spanCount }
        }

        // The root item should have constraints to limit its size so we can lay out
        // our items depending on its size
        val actualItemWidth = (view as? ViewGroup)?.let {
            // Only a ConstraintLayout first child supplies a cap; any other view falls back to
            // Int.MAX_VALUE.
            val rootChild = it.getChildAt(0)
            if (rootChild is ConstraintLayout) {
                rootChild.maxWidth
            } else {
                null
            }
        } ?: Int.MAX_VALUE

        val lastScreenWidth = itemWidthProvider()
        val itemContentWidth = actualItemWidth + view.paddingStart + view.paddingEnd
        // Capped at the provided width, so without a ConstraintLayout cap minItemWidth equals
        // itemWidth and full rows are not shifted.
        val minItemWidth = actualItemWidth
            .coerceAtLeast(itemContentWidth)
            .coerceAtMost(lastScreenWidth)

        if (itemWidth > minItemWidth) {
            // Pulls each column left by the width left unused by the columns before it: itemWidth
            // 300, minItemWidth 200 and column 2 give -100 * 2 = -200.
            outRect.left = (minItemWidth - itemWidth) * (childAdapterPosition % spanCount)
        }

        if (itemWidth > minItemWidth || itemCountInRow < spanCount) {
            val availableSpace = parent.width - parent.paddingStart - parent.paddingEnd
            val minWidth = minItemWidth * itemCountInRow
            // Half the free space in the row: 900 available and 3 items of 200 give (900 - 600) /
            // 2 = 150, so column 2 ends at -200 + 150 = -50.
            val rowMargin = (availableSpace - minWidth) / 2
            if (rowMargin > 0) {
                outRect.left += rowMargin
            }
        }

        // Equal and opposite insets keep the item's width and only move it sideways.
        outRect.right = -outRect.left
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        paint?.let {
            rect.setEmpty()
            // Builds the union of the bounds of every handled child, seeded by the first one.
            parent.children.filter { positionConverter(parent.getChildLayoutPosition(it)) >= 0 }
                .forEachIndexed { i, child ->
                    if (i == 0) {
                        rect.set(child.left, child.top, child.right, child.bottom)
                    } else {
                        if (child.left < rect.left) {
                            rect.left = child.left
                        }
                        if (child.top < rect.top) {
                            rect.top = child.top
                        }
                        if (child.right > rect.right) {
                            rect.right = child.right
                        }
                        if (child.bottom > rect.bottom) {
                            rect.bottom = child.bottom
                        }
                    }
                }

            // Skipped when no handled child is attached; otherwise the band stretches across the
            // parent's left and right.
            if (rect.height() > 0) {
                rect.left = parent.left
                rect.right = parent.right

                c.drawRect(rect, it)
            }
        }
    }
}
