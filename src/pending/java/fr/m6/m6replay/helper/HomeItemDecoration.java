package fr.m6.m6replay.helper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.m6.m6replay.adapter.folder.HomeLivesAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * A RecyclerView item decoration which draws dividers between home items laid out in a grid.
 */
public class HomeItemDecoration extends RecyclerView.ItemDecoration {
    public GridLayoutManager.SpanSizeLookup mSpanSizeLookup;
    public int mSpanCount;
    public Paint mPaint;
    public int mColor;
    public int mThickness;
    public int mPadding;
    public int mSidePadding;
    /**
     * Last offsets per view, replayed when a view no longer has an adapter position.
     */
    public Map<View, Rect> mCache = new HashMap<>();


    public int mShowDividers;

    /**
     * Creates a new divider decoration.
     *
     * @param spanSizeLookup    {@link GridLayoutManager.SpanSizeLookup} used for justification
     * @param spanCount         Number of spans in the grid
     * @param color             Color of the divider
     * @param thickness         Thickness of the divider
     * @param padding           Horizontal (if divider is vertical) or vertical (if divider is horizontal) padding
     * @param sidePadding       Horizontal (if divider is horizontal) or vertical (if divider is vertical) padding
     * @param showDividersFlags Flags indicating where to draw dividers relative to elements
     */
    public HomeItemDecoration(GridLayoutManager.SpanSizeLookup spanSizeLookup, int spanCount, int color, int thickness,
                              int padding, int sidePadding, int showDividersFlags) {
        mSpanSizeLookup = spanSizeLookup;
        mSpanCount = spanCount;
        mColor = color;
        mThickness = thickness;
        mPadding = padding;
        mSidePadding = sidePadding;
        mShowDividers = showDividersFlags;

        mPaint = new Paint();
        mPaint.setColor(mColor);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A negative position means the view is not bound to an adapter item. Its cached offsets
        // are reused, or zero if none were stored.
        if (position < 0) {
            // Reuse the last offsets computed for this view, if any
            if (mCache.containsKey(view)) {
                outRect.set(mCache.get(view));
            } else {
                ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                outRect.set(0, 0, 0, 0);
            }

            return;
        }

        int spanIndex = 0;
        if (mSpanSizeLookup != null && position >= 0) {
            spanIndex = mSpanSizeLookup.getSpanIndex(position, mSpanCount);
        }
        int spanSize = 1;
        if (mSpanSizeLookup != null && position >= 0) {
            spanSize = mSpanSizeLookup.getSpanSize(position);
        }
        int lastSpanIndex = spanIndex + spanSize - 1;

        // Outer grid edges get the full padding and inner edges half, so neighbours add up to one
        // padding. Example: padding 16, 3 spans gives left/right of 16/8, 8/8 and 8/16, leaving 16
        // between items. Without a lookup every item counts as span 0 with size 1.
        int left = (spanIndex == 0) ? mPadding : mPadding / 2;
        int right = (lastSpanIndex == mSpanCount - 1) ? mPadding : mPadding / 2;

        // Divider items other than position 0 reserve padding + thickness + padding above.
        // Example: padding 8, thickness 1 gives 17. Bottom offset is always 0.
        outRect.set(left,
                (hasDivider(parent, view) && position != 0) ? mPadding + mThickness + mPadding : mPadding,
                right, 0);


        // The rect is copied because outRect is reused by RecyclerView.
        mCache.put(view, new Rect(outRect));
    }

    public final boolean hasDivider(RecyclerView recyclerView, View view) {
        // Dividers exist only for HomeLivesAdapter items of view type 0 or 1. Every other adapter
        // gets none.
        if (recyclerView.getAdapter() instanceof HomeLivesAdapter) {
            int viewType = recyclerView.getChildViewHolder(view).getItemViewType();
            return viewType == 0 ||
                    viewType == 1;
        }

        return false;
    }

    /**
     * Same flags as DividerItemDecoration: 1 before the first child, 2 between, 4 after the last.
     * -1 is the slot before the first child.
     */
    public boolean hasDividerAfterChildAt(int childIdx, int nbChildren) {
        if (childIdx == nbChildren - 1) {
            // Last child (bottom/right)
            return ((mShowDividers & 4) != 0);
        } else if (childIdx == -1) {
            // First child (top/left)
            return ((mShowDividers & 1) != 0);
        } else {
            // Child in between
            return ((mShowDividers & 2) != 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Divider goes from left to right
        int from = parent.getPaddingLeft() + mSidePadding;
        int to = parent.getWidth() - parent.getPaddingRight() - mSidePadding;
        int nbChildren = parent.getChildCount();

        for (int childIdx = 0; childIdx < nbChildren; childIdx++) {
            View child = parent.getChildAt(childIdx);

            if (hasDivider(parent, child)) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                int translationY = (int) child.getTranslationY();

                if (childIdx == 0 && hasDividerAfterChildAt(childIdx - 1, nbChildren)) {
                    int y = child.getTop() - layoutParams.topMargin - mPadding + translationY;
                    c.drawRect(from, y - mThickness, to, y, mPaint);
                }

                // Placed mPadding below the child's bottom margin, shifted by its translation.
                if (hasDividerAfterChildAt(childIdx, nbChildren)) {
                    int y = child.getBottom() + layoutParams.bottomMargin + mPadding + translationY;
                    c.drawRect(from, y, to, y + mThickness, mPaint);
                }
            }
        }
    }
}
