package app.config3;

import fr.m6.m6replay.component.config.ConfigLoaderImpl;
import fr.m6.m6replay.loader.usecase.GetInstallReferrerUrlUseCase;

import g10.t_2;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.dispatch3.ResultMapper;
import app.dispatch3.ValueSupplier;
import app.config2.PrefixedKeyMapper;
import app.functions.SwitchFunction;
import rx.operators.b0_2;
import rx.operators.c0;
import rx.operators.f0_2;

/**
 * Kind 0 builds the config load chain for a ConfigLoaderImpl. Any other kind resolves the install
 * referrer URL for a GetInstallReferrerUrlUseCase.
 */
public final class ConfigLoadSupplier implements i10.i_2 {
    public final int kind;
    public final Object config;

    public ConfigLoadSupplier(Object object, int kind) {
        this.kind = kind;
        this.config = object;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                ConfigLoaderImpl config = (ConfigLoaderImpl) this.config;
                
                t_2 localOverrides = config.localOverridesSource.v(f10.b_2.a());
                
                SwitchFunction function = new SwitchFunction(config, 2);
                
                t10.m_2 switchedObs = new t10.m_2<>(localOverrides, function);
                
                // The same value is passed to both v and C below.
                v10.f_2 sched = c20.a_2.c;
                
                t_2 computedObs = switchedObs.v(sched);

                PrefixedKeyMapper mapperFunc = new PrefixedKeyMapper(config.appInfo);
                
                t_2 mappedObs = computedObs.u(mapperFunc);
                
                t_2 subscribedObs = mappedObs.C(sched);
                
                t_2 observedObs = subscribedObs.v(f10.b_2.a());

                // Each emitted map is stored through updateConfig.
                DelegatingConsumer consumer = new DelegatingConsumer(config, 0);
                
                t10.j_2 jObs = new t10.j_2<>(observedObs, consumer);

                // This runnable clears isLoaded, so the next AppLaunchSupplier.get can trigger a
                // reload.
                DelegatingRunnable cleanup = new DelegatingRunnable(config, 0);
                
                return new t10.f_2<>(jObs, cleanup);
            }

            default: {
                GetInstallReferrerUrlUseCase useCase = (GetInstallReferrerUrlUseCase) this.config;
                
                g10.h_2 result;
                
                // A true CheckRequest flag means the stored ReferrerUrl is used and no new request
                // is made. Mode 0 is Context.MODE_PRIVATE.
                if (useCase.context.getSharedPreferences("CampaignTrackPreferences", 0).getBoolean("CheckRequest", false)) {
                    String referrerUrl = useCase.context.getSharedPreferences("CampaignTrackPreferences", 0).getString("ReferrerUrl", null);
                    
                    // A set flag without a stored URL yields q10.g_2.u rather than a null value.
                    if (referrerUrl != null) {
                        result = g10.h_2.i(referrerUrl);
                    } else {
                        result = q10.g_2.u;
                    }
                } else {
                    ValueSupplier supplier = new ValueSupplier(useCase, 2);
                    ResultMapper mapperFunc = new ResultMapper(useCase, 6);
                    
                    f0_2 fObs = new f0_2<>(supplier, mapperFunc);
                    
                    TimeUnit unit = TimeUnit.SECONDS;
                    v10.b_2 scheduler = c20.a_2.b;
                    // Both checks fail fast with these messages before any stream is built.
                    Objects.requireNonNull(unit, "unit is null");
                    Objects.requireNonNull(scheduler, "scheduler is null");
                    // Math.max keeps the delay at zero or above; max(0, 5) is 5.
                    c0 delayObs = new c0(Math.max(0L, 5L), scheduler);
                    result = new b0_2<>(fObs, delayObs);
                }
                return result;
            }
        }
    }
}
