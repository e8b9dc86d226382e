/*
 * Clears the fragment's slide-in animator reference when that animation ends, so showFolders and
 * hideFolders stop treating it as running.
 */
package home;

import android.animation.Animator;

import app.anim.CancellableAnimatorListener;

public final class FolderSlideEndListener extends CancellableAnimatorListener
{
    public final TabletFoldersFragment owner;

    public FolderSlideEndListener(TabletFoldersFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        if (this.owner.views5 != null)
            this.owner.views5.hideAnimator = null;
    }
}
