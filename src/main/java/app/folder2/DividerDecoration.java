/*
 * Draws solid bars of one colour between RecyclerView items, either stacked vertically
 * (orientation 1) or side by side (orientation 0). getItemOffsets reserves inset plus dividerSize
 * for each item, and onDraw paints the bars into that gap. hasDividerAt and the edgeFlags bitmask
 * decide which edges get a bar, and a non-null includedPositions limits both steps to those
 * adapter positions.
 */
package app.folder2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class DividerDecoration extends RecyclerView.ItemDecoration {
    public int color;
    public int dividerSize;
    /**
     * Bitmask of the edges listed on hasDividerAt; the constructor sets 2, so by default only bars
     * between items are drawn.
     */
    public int edgeFlags;
    public int inset;
    /**
     * Null means every position is decorated.
     */
    public List<Integer> includedPositions;
    public Paint paint;
    public int padding;
    public int orientation;

    public DividerDecoration(int orientation, int color, int dividerSize, int inset, int padding) {
        // Only 0 and 1 are accepted; any other value throws before any field is set.
        if (orientation == 1 || orientation == 0) {
            this.orientation = orientation;
            this.color = color;
            this.dividerSize = dividerSize;
            this.inset = inset;
            this.padding = padding;
            this.edgeFlags = 2;
            this.paint = new Paint();
            this.paint.setColor(this.color);
            return;
        }
        throw new IllegalArgumentException("invalid orientation");
    }

    // Edge flags: 1 = before the first item, 2 = between items, 4 = after the last item
    public final boolean hasDividerAt(int index, int childCount) {
        // childCount counts attached children, so the last index is the last visible child, not
        // necessarily the last adapter item. With 3 children and edgeFlags 2, index -1 and index 2
        // give false, while 0 and 1 give true.
        if (index == childCount - 1) {
            return (this.edgeFlags & 4) != 0;
        } else {
            if (index == -1) {
                if ((this.edgeFlags & 1) == 0) {
                    return false;
                }
                return true;
            } else if ((this.edgeFlags & 2) != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int position = recyclerView.getChildAdapterPosition(view);
        // Positions outside includedPositions leave rect as passed in, so they get no extra space.
        if (this.includedPositions == null || this.includedPositions.contains(Integer.valueOf(position))) {
            boolean hasEdgeFlags = true;
            if (this.edgeFlags == 0) {
                hasEdgeFlags = false;
            }
            if (this.orientation == 1) {
                int padding = this.padding;
                // The bottom value (inset*2)+dividerSize-inset equals inset+dividerSize: inset 4
                // and dividerSize 2 give 6. Only edgeFlags 0 removes it, because the per-edge
                // flags are not checked here.
                rect.set(padding, this.inset, padding, hasEdgeFlags ? (this.inset * 2) + this.dividerSize - this.inset : 0);
                return;
            }
            // Horizontal counterpart: inset on the left, padding above and below, and
            // inset+dividerSize on the right.
            rect.set(this.inset, this.padding, hasEdgeFlags ? (this.inset * 2) + this.dividerSize - this.inset : 0, this.padding);
        }
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        int start;
        int end;
        int childCount;
        int i;
        if (this.orientation == 1) {
            // Bars span the list's inner width, narrowed by padding on each side.
            start = recyclerView.getPaddingLeft() + this.padding;
            end = (recyclerView.getWidth() - recyclerView.getPaddingRight()) - this.padding;
            childCount = recyclerView.getChildCount();
            for (i = 0; i < childCount; i++) {
                View childAt = recyclerView.getChildAt(i);
                int i12 = recyclerView.getChildAdapterPosition(childAt);
                if (this.includedPositions == null || this.includedPositions.contains(Integer.valueOf(i12))) {
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) childAt.getLayoutParams();
                    // Translation is added so bars follow items that are animating.
                    int translationY = (int) childAt.getTranslationY();
                    // Only the first attached child can get a leading bar. That bar ends inset
                    // above the child's top margin edge and extends dividerSize upward.
                    if (i == 0 && hasDividerAt(i - 1, childCount)) {
                        i12 = ((childAt.getTop() - layoutParams.topMargin) - this.inset) + translationY;
                        canvas.drawRect((float) start, (float) (i12 - this.dividerSize), (float) end, (float) i12, this.paint);
                    }
                    if (hasDividerAt(i, childCount)) {
                        // Example: bottom 100, margin 0, inset 4 and dividerSize 2 give a bar from
                        // 104 to 106. This fills the space getItemOffsets reserved, and the next
                        // item's top inset of 4 lies below it.
                        i12 = ((childAt.getBottom() + layoutParams.bottomMargin) + this.inset) + translationY;
                        canvas.drawRect((float) start, (float) i12, (float) end, (float) (this.dividerSize + i12), this.paint);
                    }
                }
            }
            return;
        }
        // Mirrors the vertical case: bars span the inner height, sit inset after each child's
        // right margin edge, and follow translationX.
        start = recyclerView.getPaddingTop() + this.padding;
        end = (recyclerView.getHeight() - recyclerView.getPaddingBottom()) - this.padding;
        childCount = recyclerView.getChildCount();
        for (i = 0; i < childCount; i++) {
            View childAt = recyclerView.getChildAt(i);
            int i13 = recyclerView.getChildAdapterPosition(childAt);
            if (this.includedPositions == null || this.includedPositions.contains(Integer.valueOf(i13))) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) childAt.getLayoutParams();
                int translationX = (int) childAt.getTranslationX();
                if (i == 0 && hasDividerAt(i - 1, childCount)) {
                    i13 = ((childAt.getLeft() - layoutParams.leftMargin) - this.inset) + translationX;
                    canvas.drawRect((float) i13, (float) start, (float) (i13 - this.dividerSize), (float) end, this.paint);
                }
                if (hasDividerAt(i, childCount)) {
                    i13 = ((childAt.getRight() + layoutParams.rightMargin) + this.inset) + translationX;
                    canvas.drawRect((float) i13, (float) start, (float) (i13 + this.dividerSize), (float) end, this.paint);
                }
            }
        }
    }
}
