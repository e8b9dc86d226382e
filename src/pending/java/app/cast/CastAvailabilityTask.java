/*
 * Adds CastAnalyticsHelper's lifecycle observer to the process lifecycle, but only when a
 * CastContext exists and its options hold a non-blank string in field u; otherwise it does
 * nothing.
 */
package app.cast;

import android.content.Context;
import androidx.lifecycle.ProcessLifecycleOwner;
import app.function.ThrowingRunnable;
import castutil.CastContexts;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastOptions;
import fr.m6.m6replay.feature.cast.CastAnalyticsHelper;
import text.Strings;

public final class CastAvailabilityTask implements ThrowingRunnable {
    public final Context context;

    public CastAvailabilityTask(Context context) {
        this.context = context;
    }

    @Override // app.function.ThrowingRunnable
    public final void run() {
        Context context = this.context;
        // A missing CastContext and missing options both leave the value null, which skips
        // registration.
        CastContext castContext = CastContexts.getOrNull(context);
        CastOptions options;
        String receiverApplicationId;
        if (castContext != null && (options = castContext.getCastOptions()) != null) {
            receiverApplicationId = options.u;
        } else {
            receiverApplicationId = null;
        }
        // The cast analytics observer is only registered when a receiver id is set.
        if (receiverApplicationId != null && !Strings.isBlank(receiverApplicationId)) {
            // The observer is attached to the whole process's lifecycle through
            // ProcessLifecycleOwner, not to any single activity.
            ProcessLifecycleOwner.get().getLifecycle().addObserver(CastAnalyticsHelper.lifecycleObserver);
        }
    }
}
