/*
 * Forwards a click on a related-program item to the adapter's ProgramSelectListener, passing the
 * program the item was bound to.
 */
package app.browse;

import android.view.View;

import fr.m6.m6replay.model.replay.Program;

public final class ProgramClickListener implements View.OnClickListener {
    public final RelatedProgramAdapter adapter;
    public final Program program;

    public ProgramClickListener(RelatedProgramAdapter adapter, Program program) {
        this.adapter = adapter;
        this.program = program;
    }

    @Override
    public void onClick(View view) {
        // The listener is read from the adapter at click time, so a listener set or cleared after
        // binding takes effect.
        if (adapter.listener != null) {
            adapter.listener.onProgramSelected(program);
        }
    }
}
