/*
 * Holds seven r2 controllers, built from the application context and the task executor, and guards
 * every access to them with the lock object c. b loads a new collection of o_2 items into all
 * controllers; it detaches this tracker from each one before the load and reattaches it after. a
 * tells whether a work id is free of every active constraint, and c empties each controller's id
 * set. All three methods lock on c, so they never run at the same time.
 */
package q2;

import android.content.Context;

import app.future.l_2;

import r2.e_2;
import r2.f_2;
import r2.g_2;
import r2.h_2;

import u2.o_2;

public final class WorkConstraintsTracker implements r2.c_2.a_2 {
    public static final String d = l_2.e("WorkConstraintsTracker");
    public final c_2 a;
    public final r2.c_2<?>[] b;
    public final Object c;

    public WorkConstraintsTracker(Context context, x2.a_2 taskExecutor, c_2 callback) {
        Context applicationContext = context.getApplicationContext();
        this.a = callback;
        // The controllers receive the application context, not the context passed in.
        this.b = new r2.c_2[]{new r2.a_2(applicationContext, taskExecutor), new r2.b_2(applicationContext, taskExecutor), new h_2(applicationContext, taskExecutor), new r2.d_2(applicationContext, taskExecutor), new g_2(applicationContext, taskExecutor), new f_2(applicationContext, taskExecutor), new e_2(applicationContext, taskExecutor)};
        this.c = new Object();
    }

    /**
     * Returns false at the first controller whose current value b is non-null, whose c(b) is true
     * and whose id set a contains workSpecId. Returns true otherwise. Example: if b is null on all
     * seven controllers, the loop reaches i == 7 and returns true.
     */
    public final boolean a(String workSpecId) {
        synchronized (this.c) {
            r2.c_2[] constraintControllerArr = this.b;
            int length = constraintControllerArr.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    return true;
                }
                r2.c_2 constraintController = constraintControllerArr[i];
                Object obj = constraintController.b;
                // The null check comes first, so c is only asked about a value that is present.
                if (obj != null && constraintController.c(obj) && constraintController.a.contains(workSpecId)) {
                    l_2 logger = l_2.c();
                    String.format("Work %s constrained by %s", workSpecId, constraintController.getClass().getSimpleName());
                    logger.a();
                    break;
                }
                i++;
            }
            return false;
        }
    }

    public final void b(Iterable<o_2> iterable) {
        synchronized (this.c) {
            // First pass: every attached controller has d cleared and e called with null and its
            // current value, so d(iterable) loads the new items while the controller is detached.
            for (r2.c_2 constraintController : this.b) {
                if (constraintController.d != null) {
                    constraintController.d = null;
                    constraintController.e(null, constraintController.b);
                }
            }
            for (r2.c_2<?> controller : this.b) {
                controller.d(iterable);
            }
            // Only controllers not already pointing at this tracker are reattached, so e runs at
            // most once per controller in this pass.
            for (r2.c_2 constraintController2 : this.b) {
                if (constraintController2.d != this) {
                    constraintController2.d = this;
                    constraintController2.e(this, constraintController2.b);
                }
            }
        }
    }

    public final void c() {
        synchronized (this.c) {
            for (r2.c_2 constraintController : this.b) {
                // Controllers with an empty id set are skipped, so c.b runs only for those that
                // had ids to drop.
                if (!constraintController.a.isEmpty()) {
                    constraintController.a.clear();
                    constraintController.c.b(constraintController);
                }
            }
        }
    }
}
