package fr.m6.m6replay.helper;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds mSpace along the scrolling axis and mOtherSpace across it. Items are grouped into rows (or
 * columns) by span group index, so every item in a row gets the same scrolling-axis offsets.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public int mOrientation;
    public GridLayoutManager.SpanSizeLookup mSpanSizeLookup;
    public int mSpanCount;
    public int mSpace;
    public int mOtherSpace;
    public boolean mEnd;
    public boolean mSides;
    public boolean mBeginning;

    /**
     * @param orientation {@link LinearLayoutManager#VERTICAL}, {@link LinearLayoutManager#HORIZONTAL}
     *                    (can be different from the target {@code RecyclerView}'s orientation)
     * @param space       Space in pixels size around each item in the direction of the scrolling
     *                    (top and bottom for vertical orientation, left and right for horizontal orientation)
     * @param beginning   {@code true} whether apply that value on top of first item (making any sense when using a {@link LinearLayoutManager})
     * @param end         {@code true} whether apply that value at bottom of last item (making any sense when using a {@link LinearLayoutManager})
     * @param sides       {@code true} whether apply that value at left of first item and right of last item
     *                    in the direction perpendicular to the scrolling
     */
    public SpaceItemDecoration(@RecyclerView.Orientation int orientation, int space, boolean beginning, boolean end, boolean sides) {
        // Null lookup and spanCount 1: every item is its own group and touches both perpendicular
        // edges.
        this(orientation, null, 1, space, beginning, end, sides);
    }

    /**
     * @param orientation        {@link LinearLayoutManager#VERTICAL}, {@link LinearLayoutManager#HORIZONTAL}
     *                           (can be different from the target {@code RecyclerView}'s orientation)
     * @param spanSizeLookup     The span size lookup to use
     * @param spanCount          Number of items that can fit the space in the direction perpendicular to the scrolling
     * @param space              Space in pixels size around each item in the scrolling direction
     *                           (top and bottom for vertical orientation, left and right for horizontal orientation)
     * @param beginning          {@code true} whether apply that value on top of first item (making any sense when using a {@link LinearLayoutManager})
     * @param end                {@code true} whether apply that value at bottom of last item (making any sense when using a {@link LinearLayoutManager})
     * @param sides              {@code true} whether apply that value at left of first item and right of last item
     *                           in the direction perpendicular to the scrolling
     */
    public SpaceItemDecoration(@RecyclerView.Orientation int orientation, @Nullable GridLayoutManager.SpanSizeLookup spanSizeLookup, int spanCount, int space, boolean beginning, boolean end, boolean sides) {
        // Uses the same value for both axes.
        this(orientation, spanSizeLookup, spanCount, space, space, beginning, end, sides);
    }

    /**
     * @param orientation        {@link LinearLayoutManager#VERTICAL}, {@link LinearLayoutManager#HORIZONTAL}
     *                           (can be different from the target {@code RecyclerView}'s orientation)
     * @param spanSizeLookup     The span size lookup to use
     * @param spanCount          Number of items that can fit the space in the direction perpendicular to the scrolling
     * @param space              Space in pixels size around each item in the scrolling direction
     * @param otherSpace         Space in pixels size at left or right of item in the direction perpendicular to the scrolling
     * @param beginning          {@code true} whether apply that value on top of first item (making any sense when using a {@link LinearLayoutManager})
     * @param end                {@code true} whether apply that value at bottom of last item (making any sense when using a {@link LinearLayoutManager})
     * @param sides              {@code true} whether apply that value at left of first item and right of last item
     *                           in the direction perpendicular to the scrolling
     */
    public SpaceItemDecoration(@RecyclerView.Orientation int orientation, @Nullable GridLayoutManager.SpanSizeLookup spanSizeLookup, int spanCount, int space, int otherSpace, boolean beginning, boolean end, boolean sides) {
        // Any other orientation would make getItemOffsets map offsets to the wrong edges, so it is
        // rejected here.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("invalid orientation");
        }

        mOrientation = orientation;
        mSpanSizeLookup = spanSizeLookup;
        mSpanCount = spanCount;
        mSpace = space;
        mOtherSpace = otherSpace;
        mBeginning = beginning;
        mEnd = end;
        mSides = sides;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views with no adapter position get no offsets.
        if (position < 0) {
            // Item will not be updated
            position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
            outRect.set(0, 0, 0, 0);
            return;
        }

        int group = position;
        if (mSpanSizeLookup != null) {
            group = mSpanSizeLookup.getSpanGroupIndex(position, mSpanCount);
        }

        boolean isFirst = group == 0;

        // Converted to a group index so that every item of the last row counts as last, not just
        // the final item.
        int lastItemPos = parent.getAdapter().getItemCount() - 1;
        if (mSpanSizeLookup != null) {
            lastItemPos = mSpanSizeLookup.getSpanGroupIndex(lastItemPos, mSpanCount);
        }
        boolean isLast = group == lastItemPos;

        // Offset on scrolling axis
        int offset1 = 0;
        int offset2 = 0;
        // Space goes before every group except the first, unless mBeginning is set. After a group
        // it goes only on the last one, and only when mEnd is set. So each pair of adjacent groups
        // is separated by exactly one mSpace. With space 8, beginning false and end true, three
        // rows get 0/0, 8/0 and 8/8.
        if (!isFirst || mBeginning) {
            offset1 = mSpace;
        }
        if (isLast && mEnd) {
            offset2 = mSpace;
        }

        // Offset on perpendicular axis
        int offset3 = 0;
        int offset4 = 0;
        int spanIndex = 0;
        int spanEndIndex = 0;
        // Without a lookup, both indexes stay 0. With the spanCount of 1 from the short
        // constructor, that makes the item an outer edge on both sides.
        if (mSpanSizeLookup != null) {
            spanIndex = mSpanSizeLookup.getSpanIndex(position, mSpanCount);
            // Last span the item covers. An item spanning the full width is treated as an outer
            // edge on both sides.
            spanEndIndex = spanIndex + mSpanSizeLookup.getSpanSize(position) - 1;
        }
        // Inner edges get half of mOtherSpace, so two neighbours together leave one full gap.
        // Outer edges get the full value only when mSides is set, and 0 otherwise. With otherSpace
        // 10 and three spans, the offsets are 10/5, 5/5 and 5/10. Integer division means an odd
        // value such as 9 leaves a gap of 8.
        if (spanIndex == 0 && mSides) {
            offset3 = mOtherSpace;
        } else if (spanIndex != 0) {
            offset3 = mOtherSpace/2;
        }
        if (spanEndIndex == mSpanCount - 1 && mSides) {
            offset4 = mOtherSpace;
        } else if (spanEndIndex != mSpanCount - 1) {
            offset4 = mOtherSpace/2;
        }

        // Vertical puts the perpendicular offsets left and right; horizontal puts them top and
        // bottom.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(offset3, offset1, offset4, offset2);
        } else {
            outRect.set(offset1, offset3, offset2, offset4);
        }
    }
}
