/*
 * Animation listener that createAnimation attaches. For an enter animation it swaps in the pending
 * translationZ at the start and restores the saved value at the end. At every end it clears the
 * helper's current animation and runs the queued actions.
 */
package fr.m6.m6replay.fragment;

import android.view.animation.Animation;

import app.anim.AnimationListenerAdapter;

import java.util.ArrayList;
import androidx.core.view.ViewCompat;

public final class FragmentAnimationListener extends AnimationListenerAdapter {
    public final FragmentAnimationHelper animationHelper;
    /**
     * Holds the enter flag from createAnimation; the translationZ changes happen only for enter
     * animations.
     */
    public final boolean shouldAnimate;
    /**
     * Holds the view's translationZ as it was before the swap, so onAnimationEnd can restore it.
     */
    public float startAlpha;

    public FragmentAnimationListener(FragmentAnimationHelper animationHelper, boolean shouldAnimate) {
        super();
        this.animationHelper = animationHelper;
        this.shouldAnimate = shouldAnimate;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // The pending value is used once and then set to null, so a later animation does not apply
        // it again.
        if (this.shouldAnimate && this.animationHelper.pendingAlpha != null && this.animationHelper.fragment.getView() != null) {
            this.startAlpha = ViewCompat.getTranslationZ(this.animationHelper.fragment.getView());
            ViewCompat.setTranslationZ(this.animationHelper.fragment.getView(), this.animationHelper.pendingAlpha);
            this.animationHelper.pendingAlpha = null;
        }
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Cleared before the actions run, so an action that checks isAnimating sees no running
        // animation.
        this.animationHelper.currentAnimation = null;
        if (this.shouldAnimate && this.animationHelper.fragment.getView() != null) {
            // For an enter animation whose swap never happened, this writes back startAlpha's
            // default of 0.
            ViewCompat.setTranslationZ(this.animationHelper.fragment.getView(), this.startAlpha);
        }
        // Copy first: an action may queue new ones
        ArrayList<Runnable> actions = new ArrayList<>(this.animationHelper.pendingActions);
        this.animationHelper.pendingActions.clear();
        for (Runnable action : actions) {
            action.run();
        }
    }
}
