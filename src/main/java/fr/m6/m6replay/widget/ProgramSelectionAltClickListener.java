/*
 * Forwards a tap to the selection view's item listener along with the program the view holds at
 * tap time, and ignores the tap while no item listener is set.
 */
package fr.m6.m6replay.widget;

import android.view.View;

import app.folder.ProgramSelectionListener;
import fr.m6.m6replay.model.replay.Program;

public final class ProgramSelectionAltClickListener implements View.OnClickListener {
    public final ProgramSelectionView view;

    public ProgramSelectionAltClickListener(ProgramSelectionView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        ProgramSelectionView view = this.view;
        if (view.itemClickListener != null) {
            Program program = view.program;
            ((ProgramSelectionListener) view.itemClickListener).onItemClick(v, program);
        }
    }
}
