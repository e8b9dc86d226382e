package app.config3;

import fr.m6.m6replay.component.config.ConfigLoaderImpl;

import g10.t_2;

import app.callbacks.MultiplexCallback;
import app.dispatch2.MultiTypeCallback;
import app.dispatch7.DispatchFunction;
import app.forms.Form;

/**
 * Kind 0 builds the local/remote config merge. Any other kind returns the held object as a Form
 * and throws ClassCastException if it is not one.
 */
public final class ConfigMergeSupplier implements i10.i_2 {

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
                // The source fields are read on each get, so sources replaced by AppLaunchSupplier
                // are picked up by the next call.
                ConfigLoaderImpl configLoader = (ConfigLoaderImpl) config;
                t_2 source1 = configLoader.localConfigsSource.v(c20.a_2.c);
                t_2 source2 = configLoader.remoteConfigsSource.v(c20.a_2.c);
                MultiplexCallback callback = new MultiplexCallback(configLoader, 4);

                // The local and remote config sources feed one combined stream through the
                // loader's MultiplexCallback.
                t_2 observable = t_2.G(source1, source2, callback);

                MultiTypeCallback errorCallback = new MultiTypeCallback(configLoader, 5);
                t_2 errorObservable = observable.u(errorCallback);

                t_2 scheduledObservable = errorObservable.v(f10.b_2.a());

                DispatchFunction function = new DispatchFunction(configLoader, 3);
                t_2 finalObs = scheduledObservable.u(function);

                return finalObs;

            default:
                return (Form) config;
        }
    }
}
