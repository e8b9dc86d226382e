package app.account;


import app.consent2.SplashTaskResult;
import app.consent4.VendorListApi;
import app.time.TimeExtensionsKt;

import billing.BillingManager;



import fr.m6.m6replay.feature.splash.domain.usecase.tasks.TimeTask;
import fr.m6.m6replay.model.Geoloc;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;
import java.util.Locale;

/**
 * The result depends on kind: 1 the billing manager itself, 2 a splash time result (0 and the
 * TCF vendor list default left out), any other value throws.
 */
public final class TaskSupplier implements io.reactivex.rxjava3.functions.Supplier {

    public final Object target;
    public final int kind;

    public TaskSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final Object get() {
        switch (kind) {
            case 1:
                return (BillingManager) target;
            case 2: {
                TimeTask task = (TimeTask) target;
                Geoloc geoloc = task.getLocalGeolocationUseCase.execute();
                if (geoloc != null) {
                    String.format(Locale.US,
                            "[GEOLOC] serverDate : %s localDate %s lag %f country %s ip %s",
                            TimeExtensionsKt.toDate(task.timeRepository), new Date(), geoloc.lag,
                            geoloc.getCountryCode(), geoloc.ip);
                }
                // The result is the same whether or not a geolocation is known.
                return new SplashTaskResult(true, true, null);
            }
        }
        // No creator passes another kind (see the README).
        throw new IllegalArgumentException("kind " + kind);
    }
}
