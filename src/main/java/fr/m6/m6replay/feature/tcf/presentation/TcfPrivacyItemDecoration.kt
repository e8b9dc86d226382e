/*
 * Spaces and draws dividers between the rows of a RecyclerView, deciding each case from the view
 * type of a row and of the row after it. getItemOffsets reserves the space. The first row gets
 * only bottom padding. A non-title row followed by a title, or an extended switch followed by
 * another extended switch, gets padding plus the divider's intrinsic height on both sides. onDraw
 * then paints the big or small divider into the bottom of that reserved space for the same two
 * pairings, so both methods must keep the same conditions.
 */
package fr.m6.m6replay.feature.tcf.presentation

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import kotlin.math.roundToInt

/**
 * Either divider may be null; then nothing is drawn for it and its height counts as 0 in the
 * offsets.
 */
class TcfPrivacyItemDecoration(
    displayMetrics: DisplayMetrics,
    private val smallDivider: Drawable?,
    private val bigDivider: Drawable?
) : RecyclerView.ItemDecoration() {

    /**
     * Dip values are converted to pixels once at construction; for example, 16dp at density 2.0
     * gives 32px.
     */
    private val horizontalPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, displayMetrics).roundToInt()
    /**
     * Side inset for the small divider, which makes it narrower than the big one with its 16dp
     * inset.
     */
    private val bigHorizontalPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64f, displayMetrics).roundToInt()
    private val verticalPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, displayMetrics).roundToInt()
    /**
     * Scratch rect reused for every child in onDraw, so drawing allocates no Rect per child.
     */
    private val dividerBounds = Rect()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter
        val adapterItemCount = adapter?.itemCount ?: 0

        // For a view with no adapter position this is NO_POSITION; both view types then stay null
        // and the plain padding of the else branch applies.
        val position = parent.getChildAdapterPosition(view)

        val isFirstIndex = position == 0

        val currentItemViewType = if (position != RecyclerView.NO_POSITION) parent.adapter?.getItemViewType(position) else null
        // The last row has no next row, so its next type is null and it never gets divider space.
        val nextItemViewType = if (adapterItemCount - 1 != position && position != RecyclerView.NO_POSITION) {
            parent.adapter?.getItemViewType(position + 1)
        } else {
            null
        }

        // Row 0 gets no top space and no divider space, whatever its type or the next row's type.
        if (isFirstIndex) {
            outRect.set(0, 0, 0, verticalPadding)
            return
        }

        when {
            // Example: with 32px padding and a 2px big divider, a non-title row before a title
            // gets 34px above and 34px below.
            currentItemViewType != VIEW_TYPE_TITLE && nextItemViewType == VIEW_TYPE_TITLE -> {
                // Big divider before a title that follows a non-title item
                val dividerHeight = bigDivider?.intrinsicHeight ?: 0
                outRect.set(0, verticalPadding + dividerHeight, 0, verticalPadding + dividerHeight)
            }
            currentItemViewType == VIEW_TYPE_EXTENDED_SWITCH && nextItemViewType == VIEW_TYPE_EXTENDED_SWITCH -> {
                val dividerHeight = smallDivider?.intrinsicHeight ?: 0
                outRect.set(0, verticalPadding + dividerHeight, 0, verticalPadding + dividerHeight)
            }
            else -> {
                outRect.set(0, verticalPadding, 0, verticalPadding)
            }
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Saved so the clip set below is undone by restore and does not affect later drawing.
        canvas.save()
        val start: Int
        val end: Int
        // With clipToPadding the dividers are clipped to the padded area and stop at the side
        // padding; otherwise they span the full width.
        if (parent.clipToPadding) {
            start = parent.paddingLeft
            end = parent.width - parent.paddingRight
            canvas.clipRect(start, parent.paddingTop, end, parent.height - parent.paddingBottom)
        } else {
            start = 0
            end = parent.width
        }
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val view = parent

            val adapter = view.adapter
            val adapterItemCount = adapter?.itemCount ?: 0

            val position = parent.getChildAdapterPosition(child)

            val currentItemViewType = if (position != RecyclerView.NO_POSITION) parent.adapter?.getItemViewType(position) else null
            // Same next-row rule as getItemOffsets: there is none for the last row or for a child
            // with no position.
            val nextItemViewType = if (position + 1 != adapterItemCount && position != RecyclerView.NO_POSITION) parent.adapter?.getItemViewType(position + 1) else null

            parent.getDecoratedBoundsWithMargins(child, dividerBounds)
            // Adding translationY keeps the divider under its row while the row is animated.
            val bottom = dividerBounds.bottom + child.translationY.roundToInt()
            when {
                currentItemViewType != VIEW_TYPE_TITLE && nextItemViewType == VIEW_TYPE_TITLE -> {
                    // Big divider before a title that follows a non-title item
                    val top = bottom - (bigDivider?.intrinsicHeight ?: 0)

                    // The divider fills the last intrinsic-height pixels of the bottom offset
                    // reserved in getItemOffsets, inset 16dp on each side.
                    bigDivider?.setBounds(start + horizontalPadding, top, end - horizontalPadding, bottom)
                    bigDivider?.draw(canvas)
                }
                currentItemViewType == VIEW_TYPE_EXTENDED_SWITCH && nextItemViewType == VIEW_TYPE_EXTENDED_SWITCH -> {
                    val top = bottom - (smallDivider?.intrinsicHeight ?: 0)

                    // The small divider is inset 64dp on each side.
                    smallDivider?.setBounds(start + bigHorizontalPadding, top, end - bigHorizontalPadding, bottom)
                    smallDivider?.draw(canvas)
                }
            }
        }
        canvas.restore()
    }

    companion object {
        /**
         * These must equal the adapter's view type values; the adapter's type 6 counts as
         * non-title here.
         */
        private const val VIEW_TYPE_TITLE = 4
        private const val VIEW_TYPE_EXTENDED_SWITCH = 5
    }
}
