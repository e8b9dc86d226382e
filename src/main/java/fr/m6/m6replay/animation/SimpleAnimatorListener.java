/*
 * Gives empty Animator callbacks and records in canceled whether the current run was cancelled.
 */
package fr.m6.m6replay.animation;

import android.animation.Animator;

public class SimpleAnimatorListener implements Animator.AnimatorListener {
    public boolean canceled;

    @Override
    public void onAnimationStart(Animator animator) {
        // Reset on each start so a cancel from an earlier run does not carry into the next.
        canceled = false;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        canceled = true;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
