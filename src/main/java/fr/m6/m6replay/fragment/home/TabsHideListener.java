/*
 * Ends HomeMobileFragment's tab-hide animation by clearing tabsHideAnimator. Unless the animation
 * was cancelled, it leaves the tab layout and its shadow one tab-layout height above their place.
 * A null views4 leaves everything untouched.
 */
package fr.m6.m6replay.fragment.home;

import android.animation.Animator;

import fr.m6.m6replay.animation.SimpleAnimatorListener;

public final class TabsHideListener extends SimpleAnimatorListener {
    public final HomeMobileFragment fragment;

    public TabsHideListener(HomeMobileFragment homeMobileFragment) {
        this.fragment = homeMobileFragment;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        HomeMobileFragment.HomeViews views = this.fragment.views4;
        if (views != null) {
            views.tabsHideAnimator = null;
            if (canceled) {
                // A drag or showTabs cancelled the hide: the tabs stay where it left them.
                return;
            }
            // The shadow uses the tab layout's height too, so it moves the same distance as the
            // tabs.
            views.tabLayout.setTranslationY(-views.tabLayout.getHeight());
            views.tabsShadow.setTranslationY(-views.tabLayout.getHeight());
        }
    }
}
