/*
 * Spaces a grid of interests that sits below one header at position 0, and draws a full-width
 * divider above each row where an interest group begins. setInterestGroups must first record those
 * rows from the groups in display order. getItemOffsets then opens a sectionSpacing gap above
 * those rows, and onDraw paints the divider inside that gap. Rows are (position - 1) / columns, so
 * a group that starts mid-row marks the row it starts in.
 */
package app.folder2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import fr.m6.m6replay.model.account.Interest;

import java.util.Collection;
import java.util.List;

/**
 * A class to add item divider to the current RecyclerView when using a grid
 */
public final class InterestSpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * The divider height is split into a half and an odd remainder, so an odd height is still
     * drawn in full. Example: 5 gives half 2 and remainder 1.
     */
    public final int dividerRemainder;
    public final int edgeSpacing;
    public final int halfDividerHeight;
    public final Paint paint;
    public final int itemSpacing;
    public final int sectionSpacing;
    public int columns;
    public SparseIntArray sectionStarts;

    public InterestSpacingDecoration(int columns, int itemSpacing, int edgeSpacing, int sectionSpacing, int dividerColor, int dividerHeight) {
        this.columns = columns;
        this.itemSpacing = itemSpacing;
        this.edgeSpacing = edgeSpacing;
        this.sectionSpacing = sectionSpacing;
        sectionStarts = new SparseIntArray();
        paint = new Paint();
        paint.setColor(dividerColor);
        halfDividerHeight = dividerHeight / 2;
        dividerRemainder = dividerHeight % 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        final int position = parent.getChildLayoutPosition(view);

        if (position >= 1) { //skip first header
            int marginLeft = 0;
            int marginRight = 0;
            int marginTop = edgeSpacing;

            // Example with 3 columns: position 5 is interest 4, which is row 1, column 1. That is
            // a middle cell, so it gets half the item spacing on both sides.
            final int interestPosN = position - 1;
            final int row = interestPosN / columns;
            final int column = interestPosN % columns;

            // Outer columns get no outer margin, so only inner gaps are spaced. With one column,
            // the first branch applies and a right margin is still added.
            if (column == 0) {
                marginLeft = 0;
                marginRight = itemSpacing / 2;
            } else if (column == columns - 1) {
                marginRight = 0;
                marginLeft = itemSpacing / 2;
            } else {
                marginLeft = itemSpacing / 2;
                marginRight = itemSpacing / 2;
            }

            // A row start replaces edgeSpacing with sectionSpacing, not adds to it.
            final boolean isRowStart = sectionStarts.get(row, 0) == 1;

            if (isRowStart) {
                marginTop = sectionSpacing;
            }

            outRect.set(marginLeft, marginTop, marginRight, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        final int halfSectionHeight = sectionSpacing / 2;

        for (int i = 0; i < childCount; i++) {
            final View view = parent.getChildAt(i);
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();

            final int position = parent.getChildLayoutPosition(view);

            if (position >= 1) {
                final int interestPosN = position - 1;
                final int row = interestPosN / columns;
                final boolean isRowStart = sectionStarts.get(row, 0) == 1;

                if (isRowStart) {
                    final int dividerLeft = parent.getPaddingLeft();
                    final int dividerRight = parent.getWidth() - parent.getPaddingRight();
                    // view.getTop() excludes the decoration inset, so the divider is centred
                    // halfSectionHeight above the view's top margin, in the middle of the gap. Top
                    // and bottom span half + remainder + half, which is the full divider height.
                    final int dividerBottom = view.getTop() - layoutParams.topMargin - halfSectionHeight;
                    final int dividerTop = dividerBottom - halfDividerHeight - dividerRemainder;

                    c.drawRect(dividerLeft, dividerTop, dividerRight, dividerBottom + halfDividerHeight, paint);
                    // the rest of the row shares this divider
                    i += columns - 1;
                }
            }
        }
    }

    /**
     * Records the row in which each group begins. Example with 3 columns: groups of 4 and 5 begin
     * at positions 0 and 4, so rows 0 and 1 are marked. An empty list marks the same row as the
     * next group.
     */
    public void setInterestGroups(Collection<List<Interest>> interests) {
        // Earlier marks are cleared, so only the latest grouping counts.
        sectionStarts.clear();
        int pos = 0;

        for (List<Interest> interestList : interests) {
            int row = pos / columns;
            sectionStarts.put(row, 1);
            pos = pos + interestList.size();
        }

    }
}
