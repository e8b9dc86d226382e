/*
 * Runs on a finished program load. It stores the program, reports it to tagging and binds it to
 * the views. It then restarts the media-map loader (id 1) and the list loader (id 3), and handles
 * any pending media or detail page. That follow-up work waits for the fragment's animation through
 * pendingActions; a null program only shows an error toast.
 */
package fr.m6.m6replay.fragment;

import android.os.Bundle;
import android.widget.Toast;

import tagging.TaggingPlanSet;
import fr.m6.m6replay.model.replay.Program;
import fr.evradex.app.R;
import androidx.loader.app.LoaderManager;

public final class ProgramLoadRunnable implements Runnable {
    public final ProgramFragment.ProgramLoaderCallbacks owner;
    public final Program program;

    public ProgramLoadRunnable(ProgramFragment.ProgramLoaderCallbacks owner, Program program) {
        this.owner = owner;
        this.program = program;
    }

    @Override
    public final void run() {
        if (this.program != null) {
            this.owner.fragment.program = this.program;
            TaggingPlanSet.INSTANCE.reportProgramLoaded(this.program);
            // A page view is reported only when no media is about to play.
            if (this.owner.fragment.pendingMedia == null) {
                TaggingPlanSet.INSTANCE.reportProgramPageView();
            }

            // The view is bound right away, while the loaders and pending items below may wait for
            // the animation.
            this.owner.fragment.bindProgram();
            Runnable action = new Runnable() {
                @Override
                public final void run() {
                    Bundle args = new Bundle();
                    args.putParcelable("ARG_PROGRAM", program);
                    // restartLoader drops earlier results, so each load of the program starts
                    // fresh data; each loader gets its own Bundle.
                    LoaderManager.getInstance(owner.fragment).restartLoader(1, args, owner.fragment.mediaMapLoaderCallbacks);
                    args = new Bundle();
                    args.putParcelable("ARG_PROGRAM", program);
                    LoaderManager.getInstance(owner.fragment).restartLoader(3, args, owner.fragment.listLoaderCallbacks);
                    if (owner.fragment.pendingMedia != null) {
                        TaggingPlanSet.INSTANCE.reportPendingMedia(program);
                        // Pending media and pending details are handled independently, so both can
                        // happen after one load.
                        owner.fragment.playPendingMedia(owner.fragment.pendingMedia);
                    }
                    if (owner.fragment.pendingShowDetails != null) {
                        owner.fragment.openProgramPage(owner.fragment.pendingShowDetails);
                    }
                }
            };
            // Wait for the running animation before starting the loaders
            if (this.owner.fragment.isAnimating()) {
                this.owner.fragment.animationHelper.pendingActions.add(action);
            } else {
                action.run();
            }
        } else {
            Toast.makeText(this.owner.fragment.getActivity(), R.string.program_load_error, Toast.LENGTH_SHORT).show();
        }
    }
}
