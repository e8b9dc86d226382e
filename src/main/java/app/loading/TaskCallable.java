/*
 * Callable whose work depends on type. Type 0 builds a BundleDrawable from a builder, and type 1
 * initialises the bundle and reports whether it worked. Any other value checks Google Play
 * Services availability and installs the security provider when the check returns 0.
 */
package app.loading;

import android.content.Context;

import com.google.android.gms.security.ProviderInstaller;

import app.consent2.SplashPayload;
import app.consent2.SplashTaskResult;

import fr.m6.m6replay.drawable.BundleDrawable;
import fr.m6.m6replay.feature.splash.domain.usecase.tasks.BundleTask;
import fr.m6.m6replay.feature.splash.domain.usecase.tasks.GooglePlayServicesTask;
import fr.m6.m6replay.provider.BundleProvider;

import java.util.concurrent.Callable;

public final class TaskCallable implements Callable {

    // 0: bundle drawable snapshot, 1: bundle task, otherwise: Google Play Services task
    public final int type;
    public final Object target;

    public TaskCallable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public Object call() {
        switch (type) {
            case 0:
                BundleDrawable.Builder builder = (BundleDrawable.Builder)target;

                return builder.build();

            case 1:
                BundleTask task = (BundleTask)target;

                // Any exception from initBundle is swallowed and leaves success false; both result
                // flags carry the same value.
                boolean success = false;
                try {
                    success = BundleProvider.initBundle(task.context);
                } catch (Exception e) {
                }
                return new SplashTaskResult(success, success, null);

            default:
                GooglePlayServicesTask task1 = (GooglePlayServicesTask)target;

                int googleApiAvailabilityCode = task1.googleApiAvailabilityManager.checkAvailability(task1.context);
                // When Play Services are not mandatory, the task succeeds and reports 0 whatever
                // the code. For example, code 2 gives success with 0 in that case, but failure
                // with 2 when they are mandatory.
                boolean succeeded = !task1.appManager.rating.getPlayServicesMandatory() || googleApiAvailabilityCode == 0;

                int reportedCode = googleApiAvailabilityCode;
                if (!task1.appManager.rating.getPlayServicesMandatory()) {
                    reportedCode = 0;
                }

                // ProviderInstaller runs only on a 0 code, and its failures are ignored, so they
                // never change the result.
                if (googleApiAvailabilityCode == 0) {
                    Context context = task1.context;
                    try {
                        ProviderInstaller.installIfNeeded(context);
                    } catch (Exception ignore) {

                    }
                }
                return new SplashTaskResult(succeeded, succeeded, new SplashPayload.IntPayload(reportedCode));

        }
    }
}
