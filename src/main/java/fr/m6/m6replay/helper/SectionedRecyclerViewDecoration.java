/*
 * Draws over each visible child a bar in one colour that ends at the child's top edge. The bar is
 * thicker for adapter positions listed in mSectionsIndex.
 */
package fr.m6.m6replay.helper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

public class SectionedRecyclerViewDecoration extends RecyclerView.ItemDecoration {
    public int mColor;
    public int mSectionThickness;
    public int mItemThickness;
    /**
     * Adapter positions that start a section. Callers fill this set.
     */
    public Set<Integer> mSectionsIndex;
    public Paint mPaint;

    public SectionedRecyclerViewDecoration(int color, int sectionThickness, int itemThickness, int paddingLeftAndRight) {
        mColor = color;
        mSectionThickness = sectionThickness;
        mItemThickness = itemThickness;
        mSectionsIndex = new HashSet<>();

        mPaint = new Paint();
        mPaint.setColor(mColor);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = parent.getChildAt(i);
            RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(child);

            int index = viewHolder.getAdapterPosition();
            // Adding translationY keeps the bar with the child while it is animated.
            int bottom = ((int) child.getTranslationY()) + child.getTop();
            // The bar grows upward from the child's top. Because it is drawn in onDrawOver, it is
            // painted on top of the children.
            int top = bottom - (mSectionsIndex.contains(index)
                    ? mSectionThickness
                    : mItemThickness);

            c.drawRect(child.getPaddingLeft(), top, child.getWidth() - child.getPaddingRight(), bottom, mPaint);
        }
    }
}
