package fr.m6.m6replay.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The row of tab views inside a SlidingTabLayout. Under the tabs it draws a thin bottom border and,
 * under the selected tab, a thicker indicator that slides towards the next tab as
 * mSelectionOffset goes from 0 to 1; between tabs it draws vertical dividers. Colours come from
 * mCustomTabColorizer when set, otherwise from the colour arrays of mDefaultTabColorizer, which
 * cycle when there are more tabs than colours.
 */
public class SlidingTabStrip extends LinearLayout {
    private static final int BOTTOM_BORDER_THICKNESS_DIPS = 0;
    private static final int SELECTED_INDICATOR_THICKNESS_DIPS = 3;
    private static final int DEFAULT_SELECTED_INDICATOR_COLOR = 0xFF33B5E5;
    private static final float DIVIDER_HEIGHT = 0.5f;
    private static final int DIVIDER_THICKNESS_DIPS = 1;

    /** The colours used unless a custom colorizer is set. */
    public static final class SimpleTabColorizer implements SlidingTabLayout.TabColorizer {
        public int[] mIndicatorColors;
        public int[] mDividerColors;

        @Override
        public int getIndicatorColor(int position) {
            return mIndicatorColors[position % mIndicatorColors.length];
        }

        @Override
        public int getDividerColor(int position) {
            return mDividerColors[position % mDividerColors.length];
        }
    }

    public final SimpleTabColorizer mDefaultTabColorizer = new SimpleTabColorizer();
    public SlidingTabLayout.TabColorizer mCustomTabColorizer;

    /** Negative while the selected page is one of the skipped pages, which have no tab. */
    public int mSelectedPosition;
    public float mSelectionOffset;

    private final int mBottomBorderThickness;
    private final Paint mBottomBorderPaint = new Paint();
    private final int mSelectedIndicatorThickness;
    private final Paint mSelectedIndicatorPaint = new Paint();
    private final Paint mDividerPaint = new Paint();

    public SlidingTabStrip(Context context) {
        super(context);
        // Children draw first; the strip draws its lines over them in onDraw.
        setWillNotDraw(false);

        float density = getResources().getDisplayMetrics().density;
        mDefaultTabColorizer.mIndicatorColors = new int[]{DEFAULT_SELECTED_INDICATOR_COLOR};
        mDefaultTabColorizer.mDividerColors = new int[]{Color.argb(0x20, 0, 0, 0)};

        mBottomBorderThickness = (int) (BOTTOM_BORDER_THICKNESS_DIPS * density);
        mBottomBorderPaint.setColor(Color.argb(0x26, 0, 0, 0));
        mSelectedIndicatorThickness = (int) (SELECTED_INDICATOR_THICKNESS_DIPS * density);
        mDividerPaint.setStrokeWidth((int) (DIVIDER_THICKNESS_DIPS * density));
    }

    private SlidingTabLayout.TabColorizer getTabColorizer() {
        return mCustomTabColorizer != null ? mCustomTabColorizer : mDefaultTabColorizer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        int childCount = getChildCount();
        SlidingTabLayout.TabColorizer tabColorizer = getTabColorizer();

        // The indicator is drawn only for a tab that exists.
        if (childCount > 0 && mSelectedPosition >= 0 && mSelectedPosition < childCount) {
            View selectedTab = getChildAt(mSelectedPosition);
            int left = selectedTab.getLeft();
            int right = selectedTab.getRight();
            int color = tabColorizer.getIndicatorColor(mSelectedPosition);

            if (mSelectionOffset > 0f && mSelectedPosition < childCount - 1) {
                int nextColor = tabColorizer.getIndicatorColor(mSelectedPosition + 1);
                if (color != nextColor) {
                    color = blendColors(nextColor, color, mSelectionOffset);
                }
                // The indicator edges move linearly from the selected tab to the next one.
                View nextTab = getChildAt(mSelectedPosition + 1);
                left = (int) (mSelectionOffset * nextTab.getLeft() + (1f - mSelectionOffset) * left);
                right = (int) (mSelectionOffset * nextTab.getRight() + (1f - mSelectionOffset) * right);
            }

            mSelectedIndicatorPaint.setColor(color);
            canvas.drawRect(left, height - mSelectedIndicatorThickness, right, height, mSelectedIndicatorPaint);
        }

        canvas.drawRect(0, height - mBottomBorderThickness, getWidth(), height, mBottomBorderPaint);

        // Dividers sit between tabs, centred vertically over half the strip's height.
        int separatorTop = (int) ((height - Math.min(Math.max(0f, DIVIDER_HEIGHT), 1f) * height) / 2);
        for (int i = 0; i < childCount - 1; i++) {
            View child = getChildAt(i);
            mDividerPaint.setColor(tabColorizer.getDividerColor(i));
            canvas.drawLine(child.getRight(), separatorTop, child.getRight(), height - separatorTop, mDividerPaint);
        }
    }

    /**
     * Mixes two colours: a ratio of 1 gives color1, 0 gives color2.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        return Color.rgb((int) r, (int) g, (int) b);
    }
}
