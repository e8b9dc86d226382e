/*
 * Builds, on each call, the lazily run RxJava chain that loads the app configuration, reusing
 * cached pieces stored in fields of the shared ConfigLoaderImpl. The local and remote app-launch
 * sources are rebuilt only when they still hold the emptyMapSource sentinel, and the remote one
 * also when a refresh is forced. The customizer refresh results then decide whether the merged
 * overrides and the final load chain are rebuilt. The returned Single is the cached
 * ConfigLoadSupplier chain, whose doFinally clears isLoaded again through DelegatingRunnable.
 */
package app.config3;

import fr.m6.m6replay.component.config.ConfigLoaderImpl;
import fr.m6.m6replay.component.config.domain.usecase.GetLocalAppLaunchUseCase;
import fr.m6.m6replay.component.config.domain.usecase.GetRemoteAppLaunchUseCase;

import io.reactivex.rxjava3.core.Single;
import app.callbacks3.SideEffectConsumer;
import dispatch5.CompositeCallback;
import app.mapping2.FallbackFunction;
import app.pipeline.LoggingConsumer;
import app.profile.DispatchingCallable;
import app.rx.ConfigLoadHandler;

// Rebuilds only the cached config sources that are missing or need a refresh.
public final class AppLaunchSupplier implements io.reactivex.rxjava3.functions.Supplier {

    public final ConfigLoaderImpl config;

    public AppLaunchSupplier(ConfigLoaderImpl config) {
        this.config = config;
    }

    @Override
    public final Object get() {
        boolean needsRefresh;

        // A refresh is forced only when no load is pending (isLoaded false) and the settings
        // report fetching; isLoaded is set true below and reset when the load chain terminates.
        if (!this.config.isLoaded && this.config.settings.isFetching()) {
            needsRefresh = true;
        } else {
            needsRefresh = false;
        }

        io.reactivex.rxjava3.core.Single emptySource = ConfigLoaderImpl.emptyMapSource;
        boolean updatedSomething;


        // Identity comparison with the sentinel, so a built local source is reused on later calls,
        // including one whose cached result was an error, since this chain has no onErrorReturn.
        if (this.config.localConfigsSource == emptySource) {
            GetLocalAppLaunchUseCase useCase = this.config.getLocalAppLaunch;
            DispatchingCallable dispatch = new DispatchingCallable(useCase, 0);
            io.reactivex.rxjava3.core.Single command = io.reactivex.rxjava3.core.Single.fromCallable(dispatch);
            Single formObj = command.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
            Single resultObserver = formObj.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());

            IgnoringConsumer consumer = IgnoringConsumer.ZERO_INSTANCE;
            io.reactivex.rxjava3.core.Single ignoreObservable = resultObserver.doOnSubscribe(consumer);

            LoggingConsumer loggingConsumer = LoggingConsumer.logLocalConfig;
            io.reactivex.rxjava3.core.Single logObservable = ignoreObservable.doOnSuccess(loggingConsumer);

            LoggingConsumer functionWrapper = LoggingConsumer.logErrorThird;
            io.reactivex.rxjava3.core.Single transformObservable = logObservable.doOnError(functionWrapper);

            // cache() subscribes upstream once, on the first subscriber, and replays the same
            // value or error to later ones, so the use case runs at most once per built source.
            Single futureObservable = transformObservable.cache();
            this.config.localConfigsSource = futureObservable;

            updatedSomething = true;
        } else {
            updatedSomething = false;
        }

        boolean configChanged;

        if (!needsRefresh && this.config.remoteConfigsSource != emptySource) {
            configChanged = false;
        } else {
            GetRemoteAppLaunchUseCase remoteUseCase = this.config.getRemoteAppLaunch;

            // The version is read at subscription, then its app-launch file is fetched.
            Single remoteSingle = Single.fromCallable(remoteUseCase.getConfigVersionUseCase::execute);
            CompositeCallback callableWrapper = new CompositeCallback(remoteUseCase, 2);
            io.reactivex.rxjava3.core.Single remoteObs = remoteSingle.flatMap(callableWrapper);

            IgnoringConsumer ignoreConsumer = IgnoringConsumer.ZERO_INSTANCE;
            io.reactivex.rxjava3.core.Single ignoreObs = remoteObs.doOnSubscribe(ignoreConsumer);

            ConfigLoadHandler errorHandler = ConfigLoadHandler.ERROR_LOGGER;
            // doOnError sits before onErrorReturn, so a failure is logged first and then replaced
            // by the FallbackFunction value, and subscribers see a success.
            io.reactivex.rxjava3.core.Single handleObs = ignoreObs.doOnError(errorHandler);

            SideEffectConsumer sideEffect = SideEffectConsumer.LOG_REMOTE_CONFIG;
            io.reactivex.rxjava3.core.Single effectObs = handleObs.doOnSuccess(sideEffect);

            FallbackFunction errorMapping = FallbackFunction.throwableMap;
            io.reactivex.rxjava3.core.Single mappedObs = effectObs.onErrorReturn(errorMapping);

            Single futureObs = mappedObs.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
            this.config.remoteConfigsSource = futureObs.cache();

            configChanged = true;
        }

        // Each refresh method is its own statement, so all three run on every call; a device
        // change counts toward sourcesChanged, while profile and user changes count only toward
        // mergedState and rebuild just the load chain.
        boolean deviceRefreshed = this.config.refreshDeviceCustomizer(needsRefresh);
        boolean sourcesChanged = updatedSomething | configChanged | deviceRefreshed;
        boolean profileRefreshed = this.config.refreshProfileCustomizer(needsRefresh);
        boolean userRefreshed = this.config.refreshUserCustomizer(needsRefresh);
        boolean mergedState = userRefreshed | profileRefreshed | sourcesChanged;

        // Example: on the first call every field holds the sentinel, so local and remote are
        // built, sourcesChanged is true, and both the merge and load chains are built; a later
        // call with nothing changed returns the previous load chain.
        if (this.config.remoteOverridesSource == emptySource || mergedState) {
            this.config.isLoaded = true;
            if (sourcesChanged || this.config.localOverridesSource == emptySource) {
                ConfigMergeSupplier mergeSupplier = new ConfigMergeSupplier(this.config, 0);
                // defer runs ConfigMergeSupplier at subscription time, so it zips whichever local
                // and remote sources the fields hold then.
                io.reactivex.rxjava3.core.Single mergeObs = io.reactivex.rxjava3.core.Single.defer(mergeSupplier);
                Single mergedObs = mergeObs.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
                io.reactivex.rxjava3.core.Single finalObs = mergedObs.cache();
                this.config.localOverridesSource = finalObs;
            }

            ConfigLoadSupplier loadSupplier = new ConfigLoadSupplier(this.config, 0);
            io.reactivex.rxjava3.core.Single loadObs = io.reactivex.rxjava3.core.Single.defer(loadSupplier);
            // Also deferred, so ConfigLoadSupplier reads localOverridesSource when subscribed, not
            // when built.
            this.config.remoteOverridesSource = loadObs.cache();
        }

        return this.config.remoteOverridesSource;
    }
}
