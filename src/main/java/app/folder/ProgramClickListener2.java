/*
 * Click handler for one program slot in a four-program row; it passes the view and its program to
 * the adapter's ProgramListener, read at click time, and does nothing when that listener is null.
 */
package app.folder;

import android.view.View;

import fr.m6.m6replay.model.replay.Program;

public final class ProgramClickListener2 implements View.OnClickListener {
    public final ProgramFolderAdapter adapter;
    public final Program program;
    public final int index;

    public ProgramClickListener2(ProgramFolderAdapter adapter, int index, Program program) {
        this.adapter = adapter;
        this.index = index;
        this.program = program;
    }

    @Override
    public void onClick(View v) {
        ProgramListAdapter.ProgramListener<Program> l = adapter.listener;
        if (l != null) {
            l.onItemClick(v, program);
        }
    }
}
