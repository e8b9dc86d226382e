/*
 * Keeps a tab strip in step with a ViewPager. setViewPager registers a page listener and builds
 * one service-logo tab per page, page scrolls move the strip, and tapping a tab sets the pager's
 * current item. On attach, the strip selects the pager's current page, so the highlighted tab
 * matches it even when the pager was set before the view was shown.
 */
package fr.m6.m6replay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import fr.m6.m6replay.widget.SlidingTabLayout;
import fr.m6.m6replay.widget.SlidingTabStrip;

import fr.m6.m6replay.fragment.home.BaseHomeFragment;
import fr.m6.m6replay.helper.BundlePath;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.provider.BundleProvider;
import fr.evradex.app.R;

import com.squareup.picasso.Picasso;

public class ViewPagerSlidingTabLayout extends SlidingTabLayout {
    /**
     * A single listener instance is reused, so it can be unregistered from the old pager when
     * another is set.
     */
    public PageScrollListener pageListener = new PageScrollListener();
    public ViewPager viewPager;

    public ViewPagerSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (viewPager != null) {
            selectTab(viewPager.getCurrentItem());
        }
    }

    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }

        // The tabs are cleared even when the new pager is null, which leaves an empty strip.
        this.mTabStrip.removeAllViews();

        this.viewPager = viewPager;
        if (this.viewPager != null) {
            viewPager.addOnPageChangeListener(pageListener);

            // The adapter must be set before this call, since its page count bounds the tabs.
            int count = this.viewPager.getAdapter().getCount();
            int startIndex = mSkippedPages;
            final SlidingTabStrip tabStrip = this.mTabStrip;
            tabStrip.removeAllViews();
            final SlidingTabLayout.TabClickListener onClick = new SlidingTabLayout.TabClickListener();

            // Tabs start at mSkippedPages, while services are still looked up by the page number
            // i. With 5 pages and 1 skipped, pages 1 to 4 get tabs and the strip holds 4 views. No
            // tabs are built while no tab creator is set.
            for (int i = startIndex; i < count; i++) {
                SlidingTabLayout.TabCreator provider = mTabCreator;
                if (provider != null) {
                    // The creator must be the home fragment's TabCreator, whose fragment supplies
                    // the activity used for inflation and the services array indexed by page.
                    BaseHomeFragment.TabCreator homeProvider =
                            (BaseHomeFragment.TabCreator) provider;
                    View tabView = LayoutInflater.from(homeProvider.fragment.getActivity())
                            .inflate(R.layout.home_service_item, tabStrip, false);
                    Service service = homeProvider.fragment.services[i];
                    if (service != null) {
                        ImageView logoOff = (ImageView) tabView.findViewById(R.id.logo_off);
                        // The off logo is drawn partly transparent, at 205 of 255, and stays
                        // visible, while the on logo is loaded but kept invisible. A null service
                        // leaves its tab without logos.
                        logoOff.setImageAlpha(205);
                        Picasso imageLoader = Picasso.get();
                        BundlePath.LogoSize size = BundlePath.LogoSize.S24;
                        imageLoader.load(BundleProvider.buildContentUri(Service.logoPathOf(service, size, false)))
                                .into(logoOff, null);
                        ImageView logoOn = (ImageView) tabView.findViewById(R.id.logo_on);
                        Picasso.get().load(BundleProvider.buildContentUri(Service.logoPathOf(service, size, true)))
                                .into(logoOn, null);
                        logoOff.setVisibility(View.VISIBLE);
                        logoOn.setVisibility(View.INVISIBLE);
                    }
                    // Every tab shares one click listener from SlidingTabLayout.
                    tabView.setOnClickListener(onClick);
                    tabStrip.addView(tabView);
                }
            }
        }
    }

    @Override
    public final void onTabSelected(int position) {
        // Requires a pager to be set; the position is passed to it unchanged.
        viewPager.setCurrentItem(position);
    }

    public final class PageScrollListener implements ViewPager.OnPageChangeListener {
        /**
         * Holds the last value passed to onPageScrollStateChanged and decides what onPageSelected does.
         */
        public int scrollState;

        @Override
        public final void onPageSelected(int position) {
            // Idle jumps the strip to the tab with no offset, and settling selects it. Any other
            // state leaves the strip alone.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                ViewPagerSlidingTabLayout.this.scrollToTab(position, 0.0f);
            } else if (scrollState == ViewPager.SCROLL_STATE_SETTLING) {
                ViewPagerSlidingTabLayout.this.selectTab(position);
            }
        }

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            ViewPagerSlidingTabLayout.this.scrollToTab(position, positionOffset);
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
            scrollState = state;
        }
    }

}
