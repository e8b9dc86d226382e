package app.config3;

import fr.m6.m6replay.component.config.ConfigLoaderImpl;
import fr.m6.m6replay.component.config.domain.usecase.GetLocalAppLaunchUseCase;
import fr.m6.m6replay.component.config.domain.usecase.GetRemoteAppLaunchUseCase;

import g10.t_2;

import app.callbacks3.SideEffectConsumer;
import app.dispatch5.RemoteAppLaunchFunction;
import app.functions3.LocalConfigFunction;
import app.mapping2.FallbackFunction;
import app.pipeline.LoggingConsumer;
import app.profile.DispatchingCallable;
import app.rx.ConfigLoadHandler;
import t10.x_2;

// Rebuilds only the cached config sources that are missing or need a refresh.
public final class AppLaunchSupplier implements i10.i_2 {

    public final ConfigLoaderImpl config;

    public AppLaunchSupplier(ConfigLoaderImpl config) {
        this.config = config;
    }

    @Override
    public final Object get() {
        boolean needsRefresh;

        // A reload is forced only while not loaded and settings ask for it. Once isLoaded is true,
        // only missing sources are built.
        if (!this.config.isLoaded && this.config.settings.shouldReload()) {
            needsRefresh = true;
        } else {
            needsRefresh = false;
        }

        // The shared empty source is a sentinel compared by identity: a field still equal to it
        // has not been built yet.
        t10.t_2 emptySource = ConfigLoaderImpl.emptyMapSource;
        boolean updatedSomething;


        // The local source is built once and never rebuilt by needsRefresh.
        if (this.config.localConfigsSource == emptySource) {
            GetLocalAppLaunchUseCase useCase = this.config.getLocalAppLaunch;
            DispatchingCallable dispatch = new DispatchingCallable(useCase, 0);
            t10.q_2 command = new t10.q_2<>(dispatch);
            t_2 formObj = command.C(c20.a_2.c);
            t_2 resultObserver = formObj.v(f10.b_2.a());

            IgnoringConsumer consumer = IgnoringConsumer.ZERO_INSTANCE;
            t10.i_2 ignoreObservable = new t10.i_2<>(resultObserver, consumer);

            LoggingConsumer loggingConsumer = LoggingConsumer.logLocalConfig;
            t10.j_2 logObservable = new t10.j_2<>(ignoreObservable, loggingConsumer);

            LocalConfigFunction functionWrapper = new LocalConfigFunction(this.config, 3);
            t10.h_2 transformObservable = new t10.h_2<>(logObservable, functionWrapper);

            t_2 futureObservable = new t10.a_2<>(transformObservable);
            this.config.localConfigsSource = futureObservable;

            updatedSomething = true;
        } else {
            updatedSomething = false;
        }

        boolean configChanged;

        // The remote source is rebuilt when it is missing or when a reload is forced.
        if (!needsRefresh && this.config.remoteConfigsSource != emptySource) {
            configChanged = false;
        } else {
            GetRemoteAppLaunchUseCase remoteUseCase = this.config.getRemoteAppLaunch;

            t_2 remoteSingle = remoteUseCase.appLaunchServer.fetch();
            RemoteAppLaunchFunction callableWrapper = new RemoteAppLaunchFunction(remoteUseCase, 2);
            t10.m_2 remoteObs = new t10.m_2<>(remoteSingle, callableWrapper);

            IgnoringConsumer ignoreConsumer = IgnoringConsumer.ZERO_INSTANCE;
            t10.i_2 ignoreObs = new t10.i_2<>(remoteObs, ignoreConsumer);

            ConfigLoadHandler errorHandler = ConfigLoadHandler.ERROR_LOGGER;
            t10.h_2 handleObs = new t10.h_2<>(ignoreObs, errorHandler);

            SideEffectConsumer sideEffect = SideEffectConsumer.LOG_REMOTE_CONFIG;
            t10.j_2 effectObs = new t10.j_2<>(handleObs, sideEffect);

            FallbackFunction errorMapping = FallbackFunction.throwableMap;
            x_2 mappedObs = new x_2<>(effectObs, errorMapping, null);

            t_2 futureObs = mappedObs.v(f10.b_2.a());
            this.config.remoteConfigsSource = new t10.a_2<>(futureObs);

            configChanged = true;
        }

        // Each refresh call is its own statement, so all three run on every get. A device refresh
        // also counts toward rebuilding the merge; profile and user refreshes do not.
        boolean deviceRefreshed = this.config.refreshDeviceCustomizer(needsRefresh);
        boolean sourcesChanged = updatedSomething | configChanged | deviceRefreshed;
        boolean profileRefreshed = this.config.refreshProfileCustomizer(needsRefresh);
        boolean userRefreshed = this.config.refreshUserCustomizer(needsRefresh);
        boolean mergedState = userRefreshed | profileRefreshed | sourcesChanged;

        if (this.config.remoteOverridesSource == emptySource || mergedState) {
            // isLoaded is set before the new chain exists. DelegatingRunnable kind 0 inside the
            // load chain clears it again.
            this.config.isLoaded = true;
            // The merge source is rebuilt only when a source changed or it was never built;
            // profile or user refreshes alone reuse it.
            if (sourcesChanged || this.config.localOverridesSource == emptySource) {
                ConfigMergeSupplier mergeSupplier = new ConfigMergeSupplier(this.config, 0);
                t10.c_2 mergeObs = new t10.c_2<>(mergeSupplier);
                t_2 mergedObs = mergeObs.C(c20.a_2.c);
                t10.a_2 finalObs = new t10.a_2<>(mergedObs);
                this.config.localOverridesSource = finalObs;
            }

            // The outer source is rebuilt whenever this block runs, so it reads the newest merge
            // source.
            ConfigLoadSupplier loadSupplier = new ConfigLoadSupplier(this.config, 0);
            t10.c_2 loadObs = new t10.c_2<>(loadSupplier);
            this.config.remoteOverridesSource = new t10.a_2<>(loadObs);
        }

        // When nothing changed, the same remoteOverridesSource object is returned again.
        return this.config.remoteOverridesSource;
    }
}
