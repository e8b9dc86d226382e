/*
 * RecyclerView whose fading edges grow with how far the content extends past each side. Unless
 * hasLayoutManager holds, the fade also reaches over the padding.
 */
package fr.m6.m6replay.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class FadingEdgesRecyclerView extends RecyclerView {

    public FadingEdgesRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLeftPaddingOffset() {
        // The offsets are negative on the left and top and positive on the right and bottom. When
        // padding offsets are required, the fade area therefore reaches the view's outer edges
        // instead of stopping at the padding.
        return hasLayoutManager() ? 0 : -getPaddingLeft();
    }

    @Override
    public int getRightPaddingOffset() {
        return hasLayoutManager() ? 0 : getPaddingRight();
    }

    @Override
    public int getTopPaddingOffset() {
        return hasLayoutManager() ? 0 : -getPaddingTop();
    }

    @Override
    public int getBottomPaddingOffset() {
        return hasLayoutManager() ? 0 : getPaddingBottom();
    }

    @Override
    public final boolean isPaddingOffsetRequired() {
        return !hasLayoutManager();
    }

    @Override
    public float getTopFadingEdgeStrength() {
        int scrollOffset = computeVerticalScrollOffset();
        if (scrollOffset > getVerticalFadingEdgeLength()) {
            return 1;
        } else {
            // Strength grows linearly with the scroll offset up to the fading edge length. For
            // example, offset 10 with length 40 gives 0.25, and any offset past 40 gives 1.
            return scrollOffset / (float) getVerticalFadingEdgeLength();
        }
    }

    @Override
    public float getBottomFadingEdgeStrength() {
        int scrollRange = computeVerticalScrollRange();
        int scrollOffset = computeVerticalScrollOffset();
        int scrollExtent = computeVerticalScrollExtent();
        // Content left below the visible part. For example, range 1000, offset 900 and extent 80
        // leave 20, which gives 0.5 for a 40 px edge.
        int fadingEdge = scrollRange - scrollOffset - scrollExtent;
        if (fadingEdge > getVerticalFadingEdgeLength()) {
            return 1;
        } else {
            return fadingEdge / (float) getVerticalFadingEdgeLength();
        }
    }

    @Override
    public float getLeftFadingEdgeStrength() {
        int scrollOffset = computeHorizontalScrollOffset();
        if (scrollOffset > getHorizontalFadingEdgeLength()) {
            return 1;
        } else {
            return scrollOffset / (float) getHorizontalFadingEdgeLength();
        }
    }

    @Override
    public float getRightFadingEdgeStrength() {
        int scrollRange = computeHorizontalScrollRange();
        int scrollOffset = computeHorizontalScrollOffset();
        int scrollExtent = computeHorizontalScrollExtent();
        int fadingEdge = scrollRange - scrollOffset - scrollExtent;
        if (fadingEdge > getHorizontalFadingEdgeLength()) {
            return 1;
        } else {
            return fadingEdge / (float) getHorizontalFadingEdgeLength();
        }
    }

    public final boolean hasLayoutManager() {
        // True only when a layout manager is set and its L() returns true.
        return getLayoutManager() != null && getLayoutManager().L();
    }
}
