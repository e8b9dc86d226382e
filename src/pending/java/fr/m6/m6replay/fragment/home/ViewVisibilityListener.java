/*
 * Animator listener that, when an animation ends, leaves two views hidden and two shown, each with
 * alpha reset to 1 so a later fade starts opaque; null views are skipped.
 */
package fr.m6.m6replay.fragment.home;

import android.animation.Animator;
import android.view.View;

public final class ViewVisibilityListener implements Animator.AnimatorListener {
    public final View hiddenFirst;
    public final View hiddenSecond;
    public final BaseHomeFragment fragment;
    public final View shownFirst;
    public final View shownSecond;

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    /**
     * The first two views end hidden, the last two shown.
     */
    public ViewVisibilityListener(BaseHomeFragment baseHomeFragment, View view, View view2, View view3, View view4) {
        this.fragment = baseHomeFragment;
        this.hiddenFirst = view;
        this.hiddenSecond = view2;
        this.shownFirst = view3;
        this.shownSecond = view4;
    }

    /**
     * Animator.cancel also calls onAnimationEnd, and nothing here checks for a cancel, so a
     * cancelled animation still jumps to the final visibilities. The fragment's
     * views.tutorialFloatingButton is cleared first.
     */
    @Override
    public final void onAnimationEnd(Animator animator) {
        this.fragment.views.tutorialFloatingButton = null;
        View view = this.hiddenFirst;
        if (view != null) {
            view.setAlpha(1.0f);
            // 4 is View.INVISIBLE and 0 is View.VISIBLE.
            this.hiddenFirst.setVisibility(4);
        }
        view = this.hiddenSecond;
        if (view != null) {
            view.setAlpha(1.0f);
            this.hiddenSecond.setVisibility(4);
        }
        view = this.shownFirst;
        if (view != null) {
            view.setAlpha(1.0f);
            this.shownFirst.setVisibility(0);
        }
        view = this.shownSecond;
        if (view != null) {
            view.setAlpha(1.0f);
            this.shownSecond.setVisibility(0);
        }
    }
}
