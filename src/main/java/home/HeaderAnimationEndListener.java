/*
 * Animator listener that finishes a tablet header animation. When the animation ends without being
 * flagged cancelled, and the fragment's views still exist, it clears the stored fade animator,
 * moves the folder carousel adapter's selection to the position for the given index, and redraws
 * the carousel.
 */
package home;

import app.browse.FolderCarouselAdapter;

import android.animation.Animator;

import app.anim.CancellableAnimatorListener;

public final class HeaderAnimationEndListener extends CancellableAnimatorListener {
    public final TabletFoldersFragment fragment;
    public final int index;

    public HeaderAnimationEndListener(TabletFoldersFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        TabletFoldersFragment tabletFoldersFragment = this.fragment;
        TabletFoldersFragment.FoldersViews foldersViews = tabletFoldersFragment.views5;
        // If the views are gone or the animation was flagged cancelled, the carousel selection is
        // left untouched.
        if (!(foldersViews == null || this.cancelled)) {
            foldersViews.fadeAnimator = null;
            FolderCarouselAdapter folderCarouselAdapter = tabletFoldersFragment.adapter2;
            // The order matters: selectedPosition is set from getPosition(index) first, and
            // selectedFolderId is then read from that new position.
            folderCarouselAdapter.selectedFolderId = folderCarouselAdapter.getItemId(folderCarouselAdapter.selectedPosition = folderCarouselAdapter.getPosition(this.index));
            folderCarouselAdapter.notifyDataSetChanged();
        }
    }
}
