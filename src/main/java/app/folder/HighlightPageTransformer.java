/*
 * Shifts each highlight page's image by page width times swipe position through the ParallaxHolder
 * kept in the view's tag. Pages without that tag, such as the BellaVio card, are left alone.
 */
package app.folder;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class HighlightPageTransformer implements ViewPager.PageTransformer {
    @Override
    public final void transformPage(View view, float position) {
        HighlightsPagerAdapter.ParallaxHolder parallaxHolder = (HighlightsPagerAdapter.ParallaxHolder) view.getTag();
        if (parallaxHolder != null) {
            // A 1080px page at position -0.5 gets an offset of -540.
            parallaxHolder.parallax.applyOffset((int) (((float) view.getWidth()) * position));
        }
    }
}
