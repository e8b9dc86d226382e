/*
 * Sets the spacing for, and draws the section bars of, a RecyclerView grid of interests. Position
 * 0 is a full header, and the other positions fill rows of mSpanCount columns. setInterests marks
 * in mRowType the grid row where each group of interests begins. getItemOffsets gives those rows
 * the section spacing on top, and onDraw paints a full-width bar in that gap. A new grouping shows
 * only after setInterests has run and the list has been laid out again.
 */
package fr.m6.m6replay.helper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import fr.m6.m6replay.model.account.Interest;

import java.util.Collection;
import java.util.List;

public class InterestsItemDecoration extends RecyclerView.ItemDecoration {
    public final Paint mPaint;
    public final int mHorizontalSpacing;
    public final int mVerticalSpacing;
    public final int mSectionSpacing;
    /**
     * The divider thickness is split so an odd value keeps its extra pixel. Thickness 5 gives half
     * 2 and remainder 1, and onDraw's bar runs from bottom - 3 to bottom + 2, which is 5 pixels.
     */
    public final int mHalfThickness;
    public final int mHalfThicknessRemainder;

    public int mSpanCount;
    /**
     * Maps a grid row index to 1 when a section starts on that row. Rows that are absent read as 0
     * through get(row, 0).
     */
    public SparseIntArray mRowType;

    public InterestsItemDecoration(int pageSize, int spanCount, int horizontalSpacing,
                                   int verticalSpacing, int sectionSpacing, int titleColor,
                                   int dividerThickness) {
        mSpanCount = spanCount;
        mHorizontalSpacing = horizontalSpacing;
        mVerticalSpacing = verticalSpacing;
        mSectionSpacing = sectionSpacing;
        mRowType = new SparseIntArray();
        mPaint = new Paint();
        mPaint.setColor(titleColor);
        mHalfThickness = dividerThickness / 2;
        mHalfThicknessRemainder = dividerThickness % 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        outRect.set(0, 0, 0, 0);
        // The header at position 0 keeps all offsets at zero. Grid items are counted from position
        // 1, which is why one is subtracted before the row and column are worked out.
        int adapterPosition = parent.getChildLayoutPosition(view);
        int column, leftSpacing, rightSpacing, topSpacing, row;
        column = leftSpacing = rightSpacing = topSpacing = 0;
        if (adapterPosition >= 1) {
            int zeroBasedAdapterPosition = adapterPosition - 1;
            // With span 3 and horizontal spacing 10, position 5 gives zero-based 4, so row 1,
            // column 1, with left 5 and right 5. Position 4 gives column 0, so left 0 and right 5.
            row = zeroBasedAdapterPosition / mSpanCount;
            column = zeroBasedAdapterPosition % mSpanCount;
            leftSpacing = rightSpacing = (mHorizontalSpacing / 2);
            topSpacing = mVerticalSpacing;
            // Outer edges get no half gap, so only inner gaps add up to the full spacing. With a
            // span of 1 only the column 0 branch runs, so only the left side is cleared.
            if (column == 0) {
                leftSpacing = 0;
            } else if (column == (mSpanCount - 1)) {
                rightSpacing = 0;
            }

            // A row that starts a section takes the section spacing in place of the normal
            // vertical spacing.
            if ((mRowType.get(row, 0) == 1)) {
                topSpacing = mSectionSpacing;
            }
        }
        outRect.set(leftSpacing, topSpacing, rightSpacing, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        final int halfSectionSpacing = mSectionSpacing / 2;
        for (int index = 0; index < childCount; ++index) {
            View child = parent.getChildAt(index);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int adapterPosition = parent.getChildLayoutPosition(child);
            if (adapterPosition >= 1) {
                int zeroBasedAdapterPosition = adapterPosition - 1;
                int row = zeroBasedAdapterPosition / mSpanCount;

                if ((mRowType.get(row, 0) == 1)) {
                    final int left = parent.getPaddingLeft();
                    final int right = parent.getWidth() - parent.getPaddingRight();

                    // The bar is centred in the section gap above the child, half the section
                    // spacing above the child's top edge, net of its top margin.
                    final int bottom = child.getTop() - params.topMargin - halfSectionSpacing;
                    final int top = bottom - mHalfThickness - mHalfThicknessRemainder;

                    c.drawRect(left, top, right, bottom + mHalfThickness, mPaint);
                    // Once the bar is drawn for the first child of a marked row, the row's other
                    // children are skipped, so the bar is painted once. This relies on those
                    // children following this one in child order.
                    index += mSpanCount - 1;
                }
            }
        }
    }

    /**
     * Each list is one section, and its starting item index divided by the span gives the row to
     * mark. With span 3 and lists of sizes 4 and 2, indexes 0 and 4 mark rows 0 and 1.
     */
    public void setInterests(Collection<List<Interest>> interests) {
        // Clearing first keeps the marks of an earlier grouping from lingering.
        mRowType.clear();
        int index = 0;
        for (List<Interest> interest : interests) {
            int row = index / mSpanCount;
            mRowType.put(row, 1);
            index += interest.size();
        }
    }
}
