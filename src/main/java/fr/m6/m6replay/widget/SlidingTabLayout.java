package fr.m6.m6replay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * Tab indicator component which gives constant feedback as to the user's scroll progress.
 * <p>
 * The colors can be customized in two ways. The first and simplest is to provide an array of colors
 * via {@link #setDividerColors(int...)}. The
 * alternative is via the {@link SlidingTabLayout.TabColorizer} interface which provides you complete control over
 * which color is used for any individual position.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    public interface TabCreator {
    }

    /**
     * Allows complete control over the colors drawn in the tab layout. Set with
     * {@link #setCustomTabColorizer(TabColorizer)}.
     */
    public interface TabColorizer {

        /**
         * @return return the color of the indicator used when {@code position} is selected.
         */
        int getIndicatorColor(int position);

        /**
         * @return return the color of the divider drawn to the right of {@code position}.
         */
        int getDividerColor(int position);

    }

    public interface Listener {
        void onTabSelected(int position);
    }

    public final SlidingTabStrip mTabStrip;

    public int mTitleOffset;

    /**
     * Pages before the first tab that have no tab view. An outside position is the strip index
     * plus this count.
     */
    public int mSkippedPages;
    public TabCreator mTabCreator;

    public Listener mListener;

    /**
     * Starts at -1 so the first settled scrollToTab always scrolls.
     */
    public int mCurrentItem = -1;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setHorizontalScrollBarEnabled(false);
        // Lets the strip stretch to full width when the tabs are narrower than this view.
        setFillViewport(true);

        // 24dp in pixels; at density 2.0 this is 48px.
        mTitleOffset = (int) (24 * getResources().getDisplayMetrics().density);

        mTabStrip = new SlidingTabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setSkippedPageCount(int skippedPages) {
        mSkippedPages = skippedPages;
    }

    public int getSkippedPages() {
        return mSkippedPages;
    }

    public int getTabCount() {
        return mSkippedPages + mTabStrip.getChildCount();
    }

    public void setTabCreator(TabCreator tabCreator) {
        mTabCreator = tabCreator;
    }

    public View getTabView(int position) {
        View tabView = null;

        // With 2 skipped pages, position 2 maps to child 0, and positions 0 and 1 return null.
        position = position - mSkippedPages;
        int childCount = mTabStrip.getChildCount();
        if (childCount != 0 && position >= 0 && position < childCount) {
            tabView = mTabStrip.getChildAt(position);
        }

        return tabView;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Setting colour arrays drops any custom colorizer in favour of the default one.
     */
    public void setDividerColors(int... colors) {
        mTabStrip.mCustomTabColorizer = null;
        mTabStrip.mDefaultTabColorizer.mDividerColors = colors;
        mTabStrip.invalidate();
    }

    public void setSelectedIndicatorColors(int... colors) {
        mTabStrip.mCustomTabColorizer = null;
        mTabStrip.mDefaultTabColorizer.mIndicatorColors = colors;
        mTabStrip.invalidate();
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        mTabStrip.mCustomTabColorizer = tabColorizer;
        mTabStrip.invalidate();
    }

    public void onTabChanging(int position, float positionOffset) {
        position = position - mSkippedPages;
        int childCount = mTabStrip.getChildCount();
        // The lower bound admits skipped pages, so mSelectedPosition can be negative.
        if (childCount != 0 && position >= -mSkippedPages && position < childCount) {
            mTabStrip.mSelectedPosition = position;
            mTabStrip.mSelectionOffset = positionOffset;
            mTabStrip.invalidate();
        }
    }

    public void scrollToTab(int position, int positionOffset) {
        position = position - mSkippedPages;
        int childCount = mTabStrip.getChildCount();
        if (childCount == 0 || position >= childCount) {
            return;
        }

        // Negative strip positions clamp to the first child, so skipped pages scroll to the start.
        View selectedChild = mTabStrip.getChildAt(Math.max(position, 0));
        // Scrolls only once the page has settled and the item has changed. mCurrentItem holds the
        // strip-relative position.
        if (selectedChild != null && positionOffset == 0 && position != mCurrentItem) {
            mCurrentItem = position;
            int targetScrollX = selectedChild.getLeft() - mTitleOffset;
            int maxX = selectedChild.getRight() + mTitleOffset - getWidth();
            // Scrolls left so the tab starts mTitleOffset from the left edge, or right so its
            // right end plus mTitleOffset is visible.
            if (targetScrollX < getScrollX()) {
                smoothScrollTo(targetScrollX, 0);
            } else if (maxX > getScrollX()) {
                smoothScrollTo(maxX, 0);
            }
        }
    }

    /**
     * Follows a page scroll: the indicator moves with the offset, and the strip scrolls to the tab
     * once the page has settled at offset 0.
     */
    public void scrollToTab(int position, float positionOffset) {
        onTabChanging(position, positionOffset);
        scrollToTab(position, positionOffset == 0f ? 0 : 1);
    }

    /**
     * Puts the indicator on the tab of position and scrolls the strip to it.
     */
    public void selectTab(int position) {
        scrollToTab(position, 0f);
    }

    public class TabClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                if (view == mTabStrip.getChildAt(i)) {
                    if (mListener != null) {
                        // Reports the outside position, counting skipped pages. onTabSelected runs
                        // only when no listener is set.
                        mListener.onTabSelected(i + mSkippedPages);
                    } else {
                        onTabSelected(i + mSkippedPages);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Subclass hook, called only when no listener is set.
     */
    public void onTabSelected(int position) {
        // Override to handle click
    }
}
