/*
 * Forwards a program pick from the selection view to the adapter's listener, then records it as an
 * add to or a removal from the folder, as chosen by addMode at construction. Nothing happens,
 * including tracking, while the listener is null.
 */
package app.folder;

import android.view.View;

import tagging.TaggingPlanSet;
import fr.m6.m6replay.model.replay.Program;
import fr.m6.m6replay.widget.ProgramSelectionView;

public final class ProgramSelectionListener implements ProgramSelectionView.ItemClickListener {
    public final FolderSelectionAdapter owner;

    public final boolean addMode;

    public ProgramSelectionListener(FolderSelectionAdapter owner, boolean addMode) {
        this.owner = owner;
        this.addMode = addMode;
    }

    @Override
    public final void onItemClick(View view, Program program) {
        if (owner.listener != null) {
            owner.listener.onProgramClicked(program);

            if (addMode) {
                TaggingPlanSet.INSTANCE.trackAddToFolder(owner.service, program);
            } else {
                TaggingPlanSet.INSTANCE.trackRemoveFromFolder(owner.service, program);
            }
        }
    }
}
