/*
 * Forwards a play tap for one media of the program shown in a ProgramSelectionView to the folder
 * selection listener, then records a tracking event. Nothing happens while the view has no item
 * listener or the folder listener is unset.
 */
package fr.m6.m6replay.widget;

import android.view.View;

import app.folder.FolderSelectionAdapter;
import app.folder.ProgramSelectionListener;
import tagging.TaggingPlanSet;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.Program;

public final class ProgramMediaClickListener implements View.OnClickListener {
    public final ProgramSelectionView view;
    public final Media media;

    public ProgramMediaClickListener(ProgramSelectionView view, Media media) {
        this.view = view;
        this.media = media;
    }

    @Override
    public final void onClick(View v) {
        ProgramSelectionView view = this.view;
        if (view.itemClickListener != null) {
            Program program = view.program;
            Media media = this.media;
            ProgramSelectionListener listener = (ProgramSelectionListener) view.itemClickListener;
            FolderSelectionAdapter.FolderSelectionListener folderSelectionListener = listener.owner.listener;
            if (folderSelectionListener != null) {
                folderSelectionListener.onMediaPlayClicked(v, program, media);

                // Tracking runs only after the play callback has been delivered, and the
                // listener's add mode picks which of the two events is recorded.
                if (listener.addMode) {
                    TaggingPlanSet.INSTANCE.trackAddModeMediaClick(listener.owner.service, media);
                } else {
                    TaggingPlanSet.INSTANCE.trackMediaClick(listener.owner.service, media);
                }
            }
        }
    }
}
