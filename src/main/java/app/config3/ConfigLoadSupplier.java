/*
 * Supplies a deferred reactive chain chosen by kind. Kind 0 takes the loader's merged local
 * overrides and maps them through SwitchFunction and PrefixedKeyMapper off the main thread. It
 * hands the resulting map to the loader's updateConfig and clears isLoaded when the chain ends;
 * AppLaunchSupplier wraps it in Single.defer. Any other kind reads the install referrer URL from
 * shared preferences or queries it, giving up after five seconds.
 */
package app.config3;

import fr.m6.m6replay.component.config.ConfigLoaderImpl;
import fr.m6.m6replay.loader.usecase.GetInstallReferrerUrlUseCase;

import io.reactivex.rxjava3.core.Single;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.dispatch3.ResultMapper;
import app.dispatch3.ValueSupplier;
import app.config2.PrefixedKeyMapper;
import app.functions.SwitchFunction;

public final class ConfigLoadSupplier implements io.reactivex.rxjava3.functions.Supplier {
    public final int kind;
    public final Object config;

    public ConfigLoadSupplier(Object config, int kind) {
        this.kind = kind;
        this.config = config;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                ConfigLoaderImpl config = (ConfigLoaderImpl) this.config;
                
                // Read at get() time, so the chain uses whichever merged Single the field holds
                // when the deferred source is subscribed.
                Single localOverrides = config.localOverridesSource.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
                
                SwitchFunction function = new SwitchFunction(config, 2);
                
                io.reactivex.rxjava3.core.Single switchedObs = localOverrides.flatMap(function);
                
                // The same value is passed to both observeOn and subscribeOn below.
                io.reactivex.rxjava3.core.Scheduler sched = io.reactivex.rxjava3.schedulers.Schedulers.io();
                
                // The flatMap result moves to the IO scheduler before PrefixedKeyMapper runs with
                // the app info.
                Single computedObs = switchedObs.observeOn(sched);

                PrefixedKeyMapper mapperFunc = new PrefixedKeyMapper(config.appInfo);
                
                Single mappedObs = computedObs.map(mapperFunc);
                
                Single subscribedObs = mappedObs.subscribeOn(sched);
                
                // Back on the main thread, so updateConfig and the isLoaded reset happen there.
                Single observedObs = subscribedObs.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());

                DelegatingConsumer consumer = new DelegatingConsumer(config, 0);
                
                io.reactivex.rxjava3.core.Single jObs = observedObs.doOnSuccess(consumer);

                DelegatingRunnable cleanup = new DelegatingRunnable(config, 0);
                
                // doFinally runs on success, error or disposal, so isLoaded returns to false in
                // every case and a later AppLaunchSupplier call can force a refresh again.
                return jObs.doFinally(cleanup);
            }

            default: {
                GetInstallReferrerUrlUseCase useCase = (GetInstallReferrerUrlUseCase) this.config;
                
                io.reactivex.rxjava3.core.Maybe result;
                
                // When the CheckRequest flag is set in CampaignTrackPreferences, the stored value
                // is used and no query is made.
                if (useCase.context.getSharedPreferences("CampaignTrackPreferences", 0).getBoolean("CheckRequest", false)) {
                    String referrerUrl = useCase.context.getSharedPreferences("CampaignTrackPreferences", 0).getString("ReferrerUrl", null);
                    
                    // A set flag without a stored URL yields io.reactivex.rxjava3.core.Maybe.empty() rather than a null value.
                    if (referrerUrl != null) {
                        result = io.reactivex.rxjava3.core.Maybe.just(referrerUrl);
                    } else {
                        result = io.reactivex.rxjava3.core.Maybe.empty();
                    }
                } else {
                    ValueSupplier supplier = new ValueSupplier(useCase, 2);
                    ResultMapper mapperFunc = new ResultMapper(useCase, 6);
                    
                    // using creates the resource from ValueSupplier, builds the Maybe with
                    // ResultMapper, and hands the resource to END_INSTALL_REFERRER when the Maybe
                    // ends or is disposed.
                    io.reactivex.rxjava3.core.Maybe fObs = io.reactivex.rxjava3.core.Maybe.using(supplier, mapperFunc, app.callbacks3.SideEffectConsumer.END_INSTALL_REFERRER);
                    
                    TimeUnit unit = TimeUnit.SECONDS;
                    io.reactivex.rxjava3.core.Scheduler scheduler = io.reactivex.rxjava3.schedulers.Schedulers.computation();
                    Objects.requireNonNull(unit, "unit is null");
                    Objects.requireNonNull(scheduler, "scheduler is null");
                    io.reactivex.rxjava3.core.Maybe delayObs = io.reactivex.rxjava3.core.Maybe.timer(Math.max(0L, 5L), unit, scheduler);
                    // If the five-second timer on the computation scheduler fires first, takeUntil
                    // disposes the query and completes empty, which also runs the using cleanup.
                    result = fObs.takeUntil(delayObs);
                }
                return result;
            }
        }
    }
}
