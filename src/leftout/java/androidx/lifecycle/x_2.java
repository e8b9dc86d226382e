/*
 * Activity callbacks that lower ProcessLifecycleOwner's counters on pause and stop, deferring
 * ON_PAUSE through the handler. Below API 29, creation links the owner's listener to the report
 * fragment so start and resume reach the owner.
 */
package androidx.lifecycle;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

public final class x_2 extends EmptyActivityLifecycleCallbacks {
    public final ProcessLifecycleOwner this$0;

    public x_2(ProcessLifecycleOwner processLifecycleOwner) {
        this.this$0 = processLifecycleOwner;
    }

    @Override
    public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
        activity.registerActivityLifecycleCallbacks(new x_2$a(this));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT < 29) {
            ((ReportFragment) activity.getFragmentManager()
                    .findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag")).u = this$0.B;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        this$0.v--;
        if (this$0.v == 0) {
            // Only the drop to zero resumed activities posts the Runnable, giving another activity
            // 700 ms to resume and cancel it.
            this$0.y.postDelayed(this$0.A, ProcessLifecycleOwner.TIMEOUT_MS);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        this$0.u--;
        // Stop is sent here only once pause was already dispatched; otherwise the posted Runnable
        // sends it.
        if (this$0.u == 0 && this$0.w) {
            this$0.z.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            this$0.x = true;
        }
    }
}
