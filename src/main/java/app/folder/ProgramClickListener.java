/*
 * Passes a tap on a program tile to the adapter's listener, along with the tile's view and the
 * program captured at bind time. Nothing happens while the adapter has no listener.
 */
package app.folder;

import android.view.View;

import fr.m6.m6replay.model.replay.Program;

public final class ProgramClickListener implements View.OnClickListener {
    public final FolderProgramsAdapter adapter;
    public final FolderProgramsAdapter.ProgramViewHolder holder;
    public final int position;
    public final Program program;

    public ProgramClickListener(FolderProgramsAdapter adapter, FolderProgramsAdapter.ProgramViewHolder holder, int position, Program program) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.program = program;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(holder.itemView, program);
        }
    }
}
