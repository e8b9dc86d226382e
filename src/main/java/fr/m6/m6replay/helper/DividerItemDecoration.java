/*
 * Draws solid dividers between RecyclerView items laid out in a single row or column.
 * getItemOffsets reserves padding around each item, plus room for a divider after it when any show
 * flag is set, and onDraw paints divider rectangles into that space. Both passes share one filter:
 * when mConcernedViewTypes is null every item is decorated, otherwise only items whose view type
 * it lists. Bits 1, 2 and 4 of the flags select a divider before the first child, between children
 * and after the last child.
 */
package fr.m6.m6replay.helper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A simple RecyclerView item decoration which acts as a divider between items.
 * Currently only supports linear layout managers.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * View types to decorate, or null for all; the constructor never sets it, so it stays null
     * unless assigned directly.
     */
    public List<Integer> mConcernedViewTypes;
    public int mShowDividers;
    public int mOrientation;
    /**
     * Single paint filled with mColor, reused for every divider rectangle.
     */
    public Paint mPaint;
    public int mColor;
    public int mThickness;
    public int mPadding;
    public int mSidePadding;

    /**
     * Creates a new divider decoration.
     *
     * @param orientation    Divider orientation
     * @param color          Color of the divider
     * @param thickness      Thickness of the divider
     * @param padding        Horizontal (if divider is vertical) or vertical (if divider is horizontal) padding
     * @param sidePadding    Horizontal (if divider is horizontal) or vertical (if divider is vertical) padding
     * @param showDividersFlags Flags indicating where to draw dividers relative to elements
     */
    public DividerItemDecoration(int orientation, int color, int thickness,
                                 int padding, int sidePadding, int showDividersFlags) {
        // Only LinearLayoutManager.HORIZONTAL or VERTICAL is accepted; any other value fails at
        // construction.
        if (orientation != LinearLayoutManager.HORIZONTAL &&
                orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }

        mOrientation = orientation;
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
        int viewType = parent.getChildViewHolder(view).getItemViewType();

        if (mConcernedViewTypes == null || mConcernedViewTypes.contains(viewType)) {
            // Any flag set means dividers may be drawn
            boolean drawDivider = (mShowDividers != 0);

            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // The trailing offset mPadding * 2 + mThickness - mPadding reduces to mPadding +
                // mThickness. For example, padding 8 and thickness 2 give a leading offset of 8
                // and a trailing offset of 10, which holds the divider drawn at bottom + 8. With
                // no flags set, the trailing side gets 0.
                outRect.set(mSidePadding, mPadding, mSidePadding,
                        drawDivider ? mPadding * 2 + mThickness - mPadding : 0);
            } else {
                outRect.set(mPadding, mSidePadding,
                        drawDivider ? mPadding * 2 + mThickness - mPadding : 0, mSidePadding);
            }
        }
    }

    /**
     * Indexes count only the attached children, so the last child is the last visible one, not
     * necessarily the last adapter item; -1 stands for the slot before the first child. The
     * last-child test comes first, so a single child uses bit 4 for its trailing divider.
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
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // Divider goes from left to right
            int from = parent.getPaddingLeft() + mSidePadding;
            int to = parent.getWidth() - parent.getPaddingRight() - mSidePadding;
            int nbChildren = parent.getChildCount();

            // Only attached children are visited, so dividers are drawn for on-screen items only.
            for (int childIdx = 0; childIdx < nbChildren; childIdx++) {
                View child = parent.getChildAt(childIdx);

                int viewType = parent.getChildViewHolder(child).getItemViewType();

                if (mConcernedViewTypes == null || mConcernedViewTypes.contains(viewType)) {
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                    // Translation is added so dividers follow items moved by animations; the cast
                    // truncates fractional pixels.
                    int translationY = (int) child.getTranslationY();

                    // Only the first attached child can get a leading divider, tested with index
                    // -1; its bottom edge sits mPadding above the child's top margin and it
                    // extends mThickness further up.
                    if (childIdx == 0 && hasDividerAfterChildAt(childIdx - 1, nbChildren)) {
                        int y = child.getTop() - layoutParams.topMargin - mPadding + translationY;
                        c.drawRect(from, y - mThickness, to, y, mPaint);
                    }

                    if (hasDividerAfterChildAt(childIdx, nbChildren)) {
                        // The trailing divider starts mPadding below the child's bottom margin and
                        // is mThickness tall.
                        int y = child.getBottom() + layoutParams.bottomMargin + mPadding + translationY;
                        c.drawRect(from, y, to, y + mThickness, mPaint);
                    }
                }
            }
        } else {
            // Divider goes from top to bottom
            int from = parent.getPaddingTop() + mSidePadding;
            // Same span as the vertical case, measured along the height.
            int to = parent.getHeight() - parent.getPaddingBottom() - mSidePadding;
            int nbChildren = parent.getChildCount();

            for (int childIdx = 0; childIdx < nbChildren; childIdx++) {
                View child = parent.getChildAt(childIdx);

                int viewType = parent.getChildViewHolder(child).getItemViewType();

                if (mConcernedViewTypes == null || mConcernedViewTypes.contains(viewType)) {
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                    int translationX = (int) child.getTranslationX();

                    // Mirrors the leading-divider rule of the vertical branch along the x axis.
                    if (childIdx == 0 && hasDividerAfterChildAt(childIdx - 1, nbChildren)) {
                        int x = child.getLeft() - layoutParams.leftMargin - mPadding + translationX;
                        c.drawRect(x, from, x - mThickness, to, mPaint);
                    }

                    if (hasDividerAfterChildAt(childIdx, nbChildren)) {
                        // The trailing divider starts mPadding right of the child's right margin,
                        // shifted by translationX.
                        int x = child.getRight() + layoutParams.rightMargin + mPadding + translationX;
                        c.drawRect(x, from, x + mThickness, to, mPaint);
                    }
                }
            }
        }
    }
}
