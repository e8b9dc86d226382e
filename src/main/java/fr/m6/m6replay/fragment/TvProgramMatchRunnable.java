/*
 * Runnable that takes a loaded list of TvPrograms, finds the one whose program id equals the
 * owner's loaded program id, stores it as the live program, and then refreshes the live info.
 */
package fr.m6.m6replay.fragment;

import fr.m6.m6replay.model.live.TvProgram;

import java.util.Iterator;
import java.util.List;

public final class TvProgramMatchRunnable implements Runnable {

    public final ProgramFragment.ProgramListLoaderCallbacks owner;
    public final List programs;

    public TvProgramMatchRunnable(ProgramFragment.ProgramListLoaderCallbacks owner, List programs) {
        this.owner = owner;
        this.programs = programs;
    }

    @Override
    public final void run() {
        // A null list or no loaded program clears the live program.
        if (this.programs != null && this.owner.fragment.program != null) {
            for (Iterator i = this.programs.iterator(); i.hasNext();) {
                TvProgram tvProgram = (TvProgram) i.next();
                // Ids are compared with ==, and the first match wins.
                if (tvProgram.getProgramId() == this.owner.fragment.program.programId) {
                    this.owner.fragment.liveProgram = tvProgram;
                    break;
                }
            }
        } else {
            this.owner.fragment.liveProgram = null;
        }
        // Runs on every path, so the live info always reflects the result.
        this.owner.fragment.updateLiveInfo();
    }
}
