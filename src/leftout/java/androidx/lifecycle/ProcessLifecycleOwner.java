/*
 * Turns per-activity start, resume, pause and stop calls into one process-wide lifecycle held in
 * the registry z. Counter u counts started activities and v counts resumed ones. Only the first
 * start or resume emits ON_START or ON_RESUME. Flags w and x record that ON_PAUSE or ON_STOP has
 * been sent, so each event fires once per transition.
 */
package androidx.lifecycle;

import android.os.Handler;

public final class ProcessLifecycleOwner implements LifecycleOwner {
    /**
     * Delay in milliseconds before a pause is confirmed; a resume arriving sooner cancels the
     * pending Runnable.
     */
    static final long TIMEOUT_MS = 700;
    public static final ProcessLifecycleOwner C = new ProcessLifecycleOwner();
    public int u = 0;
    public int v = 0;

    public boolean w = true;
    public boolean x = true;

    public final LifecycleRegistry z = new LifecycleRegistry(this);
    public Handler y;
    public a A = new a();

    /**
     * Dispatches ON_PAUSE and ON_STOP when no activity was resumed or started again within {@link #TIMEOUT_MS}.
     */
    class a implements Runnable {

        @Override
        public void run() {
            if (v == 0) {
                w = true;
                z.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
            }

            if (u == 0 && w) {
                z.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                x = true;
            }
        }
    }

    public final void activityStarted() {
        u++;
        // x starts true, so the first started activity emits ON_START; later starts emit nothing
        // until a stop sets x again.
        if (u == 1 && x) {
            z.handleLifecycleEvent(Lifecycle.Event.ON_START);
            x = false;
        }
    }

    public final void activityResumed() {
        v++;
        if (v == 1) {
            if (w) {
                z.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                w = false;
            } else {
                // A pause is still pending here, so cancelling it means neither ON_PAUSE nor
                // ON_RESUME is dispatched.
                y.removeCallbacks(A);
            }
        }
    }

    @SuppressWarnings("WeakerAccess")
    final class b implements ReportFragment.ActivityInitializationListener {
        @Override
        public void onCreate() {
        }

        @Override
        public void onStart() {
            activityStarted();
        }

        @Override
        public void onResume() {
            activityResumed();
        }
    }
    public b B = new b();

    @Override
    public final Lifecycle getLifecycle() {
        return z;
    }
}
