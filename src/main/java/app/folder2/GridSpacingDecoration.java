/*
 * Groups positions into span groups (rows in a vertical grid) through the SpanSizeLookup. Every
 * group but the first gets spacing on its leading side, with optional outer edges, and
 * neighbouring spans split spanSpacing between them. Without a lookup, each position is its own
 * group in span 0, so the decoration behaves as for a linear list.
 */
package app.folder2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Offsets grid items: spacing between groups along the scroll axis, spanSpacing as the gap across
 * spans.
 */
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public boolean includeEdges;
    public boolean includeEndEdge;
    public boolean includeStartEdge;
    public int orientation;
    public int spacing;
    public int spanCount;
    public int spanSpacing;
    public GridLayoutManager.SpanSizeLookup spanSizeLookup;

    /**
     * Linear-list form: no lookup, spanCount 1, and spanSpacing equal to spacing.
     */
    public GridSpacingDecoration(int orientation, int spacing, boolean includeStartEdge, boolean includeEndEdge) {
        this(orientation, null, 1, spacing, includeStartEdge, includeEndEdge);
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int group;
        int startOffset;
        int position = recyclerView.getChildAdapterPosition(view);
        // Items without an adapter position, such as ones being removed, get the default empty
        // offsets.
        if (position < 0) {
            super.getItemOffsets(rect, view, recyclerView, state);
            return;
        }
        if (this.spanSizeLookup != null) {
            group = this.spanSizeLookup.getSpanGroupIndex(position, this.spanCount);
        } else {
            group = position;
        }
        int isLastGroup = 1;
        boolean isFirstGroup = group == 0;
        GridLayoutManager.SpanSizeLookup lookup = this.spanSizeLookup;
        int lastPosition = recyclerView.getAdapter().getItemCount() - 1;
        // The last group is the group of the adapter's final item; getAdapter must be non-null
        // here.
        if (group != (lookup != null ? lookup.getSpanGroupIndex(lastPosition, this.spanCount) : lastPosition)) {
            isLastGroup = 0;
        }
        int endOffset = 0;
        // The first group gets no leading space unless includeStartEdge is set. Each later group
        // gets spacing there, and that alone forms the whole gap between groups.
        if (isFirstGroup && !this.includeStartEdge) {
            startOffset = 0;
        } else {
            startOffset = this.spacing;
        }
        // Only the last group can get trailing space, and only with includeEndEdge.
        if (isLastGroup != 0 && this.includeEndEdge) {
            endOffset = this.spacing;
        }
        int spanStart;
        GridLayoutManager.SpanSizeLookup lookup2 = this.spanSizeLookup;
        if (lookup2 != null) {
            spanStart = lookup2.getSpanIndex(position, this.spanCount);
        } else {
            spanStart = 0;
        }
        GridLayoutManager.SpanSizeLookup lookup3 = this.spanSizeLookup;
        int spanEnd;
        if (lookup3 != null) {
            spanEnd = lookup3.getSpanSize(position);
        } else {
            spanEnd = 1;
        }
        // spanEnd becomes the last span the item covers: with spanCount 4, an item at span 2 with
        // size 2 gives spanEnd 3, so it gets half the gap before it and none after.
        spanEnd = (spanEnd + spanStart) - 1;
        int spanStartOffset;
        // The constructors set includeEdges false, so outer spans get 0 and inner sides half the
        // gap. For example, spanSpacing 10 gives 5 per side and 10 between neighbours.
        if (spanStart == 0 && this.includeEdges) {
            spanStartOffset = this.spanSpacing;
        } else if (spanStart != 0) {
            // Integer halving: spanSpacing 11 gives 5 per side, so neighbours end up 10 apart.
            spanStartOffset = this.spanSpacing / 2;
        } else {
            spanStartOffset = 0;
        }
        int spanCount = this.spanCount;
        int spanEndOffset;
        if (spanEnd == spanCount - 1 && this.includeEdges) {
            spanEndOffset = this.spanSpacing;
        } else if (spanEnd != spanCount - 1) {
            spanEndOffset = this.spanSpacing / 2;
        } else {
            spanEndOffset = 0;
        }
        // Orientation 1 (vertical) puts span offsets left and right and group offsets top and
        // bottom; orientation 0 swaps the axes.
        if (this.orientation == 1) {
            rect.set(spanStartOffset, startOffset, spanEndOffset, endOffset);
        } else {
            rect.set(startOffset, spanStartOffset, endOffset, spanEndOffset);
        }
    }

    /**
     * Uses the same value for the spacing between groups and between spans.
     */
    public GridSpacingDecoration(int orientation, GridLayoutManager.SpanSizeLookup spanSizeLookup, int spanCount, int spacing, boolean includeStartEdge, boolean includeEndEdge) {
        this(orientation, spanSizeLookup, spanCount, spacing, spacing, includeStartEdge, includeEndEdge);
    }

    public GridSpacingDecoration(int orientation, GridLayoutManager.SpanSizeLookup spanSizeLookup, int spanCount, int spacing, int spanSpacing, boolean includeStartEdge, boolean includeEndEdge) {
        if (orientation == 1 || orientation == 0) {
            this.orientation = orientation;
            this.spanSizeLookup = spanSizeLookup;
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.spanSpacing = spanSpacing;
            this.includeStartEdge = includeStartEdge;
            this.includeEndEdge = includeEndEdge;
            this.includeEdges = false;
            return;
        }
        throw new IllegalArgumentException("invalid orientation");
    }
}
