/*
 * For kind 0, supplies a Single that waits for both the loader's local and remote app-launch
 * sources, combines them and passes the result through two mapping steps. Any other kind returns
 * the stored object cast to Form.
 */
package app.config3;

import fr.m6.m6replay.component.config.ConfigLoaderImpl;

import io.reactivex.rxjava3.core.Single;
import app.callbacks.MultiplexCallback;
import app.dispatch2.MultiTypeCallback;
import app.dispatch7.DispatchFunction;
import com.obnomex.feature.form.domain.model.Form;

public final class ConfigMergeSupplier implements io.reactivex.rxjava3.functions.Supplier {

    public final int kind;
    public final Object config;

    public ConfigMergeSupplier(Object context, int number) {
        kind = number;
        config = context;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                ConfigLoaderImpl configLoader = (ConfigLoaderImpl) config;
                Single source1 = configLoader.localConfigsSource.observeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
                Single source2 = configLoader.remoteConfigsSource.observeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
                MultiplexCallback callback = new MultiplexCallback(configLoader, 4);

                // zip emits once both sources succeed; an error from either fails the merged
                // Single, and AppLaunchSupplier caches that outcome in localOverridesSource.
                Single observable = Single.zip(source1, source2, callback);

                MultiTypeCallback errorCallback = new MultiTypeCallback(configLoader, 5);
                Single errorObservable = observable.map(errorCallback);

                // The first map runs on the IO scheduler, the second on the Android main thread.
                Single scheduledObservable = errorObservable.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());

                DispatchFunction function = new DispatchFunction(configLoader, 3);
                Single finalObs = scheduledObservable.map(function);

                return finalObs;

            default:
                // Throws ClassCastException if the stored object is not a Form.
                return (Form) config;
        }
    }
}
