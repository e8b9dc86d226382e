package app.folder2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.folder.LiveAdapter;

import java.util.HashMap;

/**
 * A class to add item spacing and section dividers when using a grid layout
 */
public final class GridSectionDecoration extends RecyclerView.ItemDecoration {

    public int sectionSpacing;
    public int itemSpacing;
    public int sideMargin;
    public int dividerColor;
    public int spanCount;
    public int edgeFlags;

    public Paint paint;
    /**
     * Holds the last offsets per view, reused when a view has no adapter position.
     */
    public HashMap rectCache = new HashMap<>();

    public GridLayoutManager.SpanSizeLookup spanSizeLookup;

    public GridSectionDecoration(GridLayoutManager.SpanSizeLookup spanSizeLookup, int spanCount, int dividerColor,
                                 int sectionSpacing, int itemSpacing, int sideMargin) {
        this.spanSizeLookup = spanSizeLookup;
        this.spanCount = spanCount;
        this.dividerColor = dividerColor;
        this.sectionSpacing = sectionSpacing;
        this.itemSpacing = itemSpacing;
        this.sideMargin = sideMargin;

        // bit 1: top edge, bit 2: between items, bit 4: bottom edge
        this.edgeFlags = 2;

        paint = new Paint();
        paint.setColor(this.dividerColor);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int itemPosition = parent.getChildAdapterPosition(view);

        if (itemPosition < 0) {
            // without a position, reuse the offsets last computed for this view
            if (rectCache.containsKey(view)) {
                final Rect r = (Rect) rectCache.get(view);
                outRect.set(r);
            } else {
                super.getItemOffsets(outRect, view, parent, state);
            }
            return;
        }

        // apply itemSpacing laterally
        int spanIndex = 0;
        int spanSize = 1;
        if (spanSizeLookup != null && itemPosition >= 0) {
            spanIndex = spanSizeLookup.getSpanIndex(itemPosition, spanCount);
            spanSize = spanSizeLookup.getSpanSize(itemPosition);
        }
        // max is the last span the item covers. Edge spans get the full itemSpacing and inner
        // sides get half, so neighbours add up to about one itemSpacing. Example: spanCount 3 and
        // spacing 10 gives 10/5 for span 0, 5/5 for span 1 and 5/10 for span 2. Odd spacings lose
        // a pixel (9 / 2 = 4).
        final int max = spanIndex + spanSize - 1;
        final int l = spanIndex == 0 ? itemSpacing : itemSpacing / 2;
        final int r = max == spanCount - 1 ? itemSpacing : itemSpacing / 2;
        int t;

        // a section header gets the section spacing above it
        if (isSection(parent, view) && itemPosition != 0) {
            // Example: itemSpacing 10 and sectionSpacing 24 give a top of 44. A header at position
            // 0 gets only itemSpacing.
            t = itemSpacing + (sectionSpacing + itemSpacing);
        } else {
            t = itemSpacing;
        }

        // The bottom is always 0; vertical gaps come only from top offsets.
        outRect.set(l, t, r, 0);

        rectCache.put(view, new Rect(outRect));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int dividerLeft = parent.getPaddingLeft() + sideMargin;
        final int dividerRight = parent.getWidth() - parent.getPaddingRight() - sideMargin;
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (isSection(parent, child)) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int translationY = (int) child.getTranslationY();

                // before
                if (i == 0 && shouldDrawDivider(i - 1, childCount)) {
                    // translationY is added so the divider follows the header while it is
                    // animated.
                    int dividerBottom = child.getTop() - params.topMargin - itemSpacing + translationY;
                    int dividerTop = dividerBottom - sectionSpacing;
                    c.drawRect(dividerLeft, dividerTop, dividerRight, dividerBottom, paint);
                }

                // between: drawn in the space reserved above the header
                if (i > 0 && shouldDrawDivider(i - 1, childCount)) {
                    int dividerBottom = child.getTop() - params.topMargin - itemSpacing + translationY;
                    int dividerTop = dividerBottom - sectionSpacing;
                    c.drawRect(dividerLeft, dividerTop, dividerRight, dividerBottom, paint);
                }
            }
        }
    }

    /**
     * Only view types 0 and 1 count as sections, and only under a LiveAdapter; any other adapter
     * gets no header spacing and no dividers.
     */
    public boolean isSection(RecyclerView parent, View child) {
        if (parent.getAdapter() instanceof LiveAdapter) {
            final int type = parent.getChildViewHolder(child).getItemViewType();
            if (type == 0 || type == 1) {
                return true;
            }
        }
        return false;
    }


    /**
     * Based on position and the number of positions in the grid set if we should
     * add or subtract a divider based on the edge flags
     *
     * @param index    the current index
     * @param gridSize the number of items in the grid
     * @return whether or not we should add or subtract a divider
     */
    public boolean shouldDrawDivider(int index, int gridSize) {
        if (index == gridSize - 1) {
            return ((edgeFlags & 4) != 0);
        } else if (index == -1) {
            return ((edgeFlags & 1) != 0);
        }
        return ((edgeFlags & 2) != 0);
    }
}
