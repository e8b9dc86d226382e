/*
 * End listener for the selection animator. When the animator finishes uncancelled, it clears the
 * stored animator, moves the adapter's selection to the new folder, reports the folder to tagging
 * and to the host listener, and then starts the fragment's animated dismiss. When it was
 * cancelled, it only drops the hardware layer.
 */
package fr.m6.m6replay.fragment;

import android.animation.Animator;

import app.anim.CancellableAnimatorListener;
import app.browse.FolderCarouselAdapter;
import fr.m6.m6replay.model.folder.Folder;
import tagging.TaggingPlanSet;

public final class FolderSelectAnimationListener extends CancellableAnimatorListener {

    public final FolderListDialogFragment fragment;
    public final int folderIndex;

    public FolderSelectAnimationListener(FolderListDialogFragment fragment, int folderIndex) {
        this.fragment = fragment;
        this.folderIndex = folderIndex;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (cancelled) {
            FolderListDialogFragment.disableHardwareLayer(fragment);
        }

        // Check if action was finished
        if (!cancelled) {
            // Update the adapter data
            FolderListDialogFragment.Views views = fragment.mViews;
            if (views != null) {
                views.animator = null;
                FolderCarouselAdapter adapter = views.adapter;
                // getPosition maps the raw folder index to an adapter position, the id at that
                // position becomes the selected id, and a full refresh redraws every row.
                adapter.selectedFolderId = adapter.getItemId(adapter.selectedPosition = adapter.getPosition(folderIndex));
                adapter.notifyDataSetChanged();
            }

            // Notify listener and dismiss dialog
            if (fragment.mListener != null) {
                // mFolders is indexed with the raw folder index, while the adapter uses
                // getPosition of it.
                Folder folder = fragment.mFolders.get(folderIndex);
                TaggingPlanSet.INSTANCE.reportFolderSelected(folder);
                fragment.mListener.onFolderChosen(fragment.mService, folder);
            }

            // dismiss runs even without a host listener, so the dialog always closes after a
            // completed selection.
            fragment.dismiss();
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        // The inherited flag is reset at start, so only a cancel during this run skips the
        // completion steps.
        cancelled = false;
        FolderListDialogFragment.enableHardwareLayer(fragment);
    }
}
