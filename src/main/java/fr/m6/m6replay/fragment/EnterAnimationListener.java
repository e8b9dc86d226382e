/*
 * Listener for the folder dialog's show animation. At start it shows the ButtonTarget and puts the
 * root view on a hardware layer; at end it hides the button and drops the layer.
 */
package fr.m6.m6replay.fragment;

import android.animation.Animator;
import android.view.View;

public final class EnterAnimationListener implements Animator.AnimatorListener {

    public final FolderListDialogFragment fragment;

    public EnterAnimationListener(FolderListDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        if (fragment.mButtonTarget != null) {
            fragment.mButtonTarget.setVisibility2(View.VISIBLE);
        }
        FolderListDialogFragment.enableHardwareLayer(fragment);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (fragment.mButtonTarget != null) {
            fragment.mButtonTarget.setVisibility2(View.INVISIBLE);
        }
        FolderListDialogFragment.disableHardwareLayer(fragment);
        if (fragment.mViews != null) {
            // Clearing the stored show animator is what lets dismiss and the pre-draw reveal check
            // proceed again.
            fragment.mViews.showAnimator = null;
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
