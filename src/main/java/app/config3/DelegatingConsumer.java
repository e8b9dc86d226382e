/*
 * Acts on the shared ConfigLoaderImpl. Kind 0 passes the received map to updateConfig, which
 * ConfigLoadSupplier uses as the success step of the load chain; other kinds ignore the value and
 * start a fresh load.
 */
package app.config3;

import fr.m6.m6replay.component.config.ConfigLoaderImpl;

import java.util.Map;


public final class DelegatingConsumer implements io.reactivex.rxjava3.functions.Consumer {

    public final int kind;
    public final ConfigLoaderImpl config;


    public DelegatingConsumer(ConfigLoaderImpl config, int number) {
        this.kind = number;
        this.config = config;
    }

    @Override
    public final void accept(Object arg) {
        switch (kind) {
            case 0:
                {
                    ConfigLoaderImpl config = this.config;
                    // The load chain must emit a Map here, otherwise this cast throws.
                    Map map = (Map) arg;
                    io.reactivex.rxjava3.core.Single emptySource = ConfigLoaderImpl.emptyMapSource;
                    config.updateConfig(map);
                    return;
                }

            default:
                {
                    ConfigLoaderImpl config2 = this.config;
                    io.reactivex.rxjava3.core.Single emptySource = ConfigLoaderImpl.emptyMapSource;
                    // subscribe() with no callbacks only triggers the load; its result is not
                    // observed here.
                    config2.load().subscribe();
                    return;
                }
        }
    }
}
