/*
 * Loads the record for workSpecId from the database, and only if it exists and passes b(), adds it
 * to the processor's A map and B collection.
 */
package app.work.runnables;

import androidx.work.impl.WorkDatabase;

import u2.o_2;
import u2.q_2;

public final class WorkSpecForegroundTask implements Runnable {
    public final androidx.work.impl.foreground.a_2 foregroundProcessor;
    public final String workSpecId;
    public final WorkDatabase workDatabase;

    public WorkSpecForegroundTask(androidx.work.impl.foreground.a_2 foregroundProcessor,
                                  WorkDatabase workDatabase,
                                  String workSpecId) {
        this.foregroundProcessor = foregroundProcessor;
        this.workDatabase = workDatabase;
        this.workSpecId = workSpecId;
    }

    @Override
    public void run() {
        o_2 workSpec =
                ((q_2) workDatabase.w()).h(workSpecId);
        // Nothing is tracked when the WorkSpec is missing or fails the check.
        if (workSpec == null || !workSpec.b()) {
            return;
        }
        // The two inserts and the C.b() call share lock x, so other code holding x never sees A
        // and B out of step.
        synchronized (foregroundProcessor.x) {
            foregroundProcessor.A.put(workSpecId, workSpec);
            foregroundProcessor.B.add(workSpec);
            // C.b() receives the whole B collection, not just the record added here.
            foregroundProcessor.C.b(foregroundProcessor.B);
        }
    }
}
