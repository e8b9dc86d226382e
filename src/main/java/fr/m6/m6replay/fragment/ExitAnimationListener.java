/*
 * Listener for the folder dialog's dismiss animation. At start it shows the ButtonTarget and
 * enables the hardware layer; at end it drops the layer, clears the stored dismiss animator and
 * reports onClosed.
 */
package fr.m6.m6replay.fragment;

import android.animation.Animator;
import android.view.View;

import app.anim.CancellableAnimatorListener;

public final class ExitAnimationListener extends CancellableAnimatorListener {

    public final FolderListDialogFragment fragment;

    public ExitAnimationListener(FolderListDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        FolderListDialogFragment.disableHardwareLayer(fragment);

        fragment.mViews.dismissAnimator = null;

        // Notify listener
        if (fragment.mCallback != null) {
            fragment.mCallback.onClosed();
        }

        // The fragment is removed only when the inherited cancelled flag is unset, while onClosed
        // is reported either way.
        if (!cancelled) {
            fragment.removeFromManager();
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        if (fragment.mButtonTarget != null) {
            fragment.mButtonTarget.setVisibility2(View.VISIBLE);
        }
        FolderListDialogFragment.enableHardwareLayer(fragment);
    }
}
