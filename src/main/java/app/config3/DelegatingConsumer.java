package app.config3;

import fr.m6.m6replay.component.config.ConfigLoaderImpl;

import java.util.Map;

import t10.t_2;

/**
 * Kind 0 stores the received map in the loader. Any other kind ignores the value and starts a new
 * load instead.
 */
public final class DelegatingConsumer implements i10.e_2 {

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
                    Map map = (Map) arg;
                    t_2 emptySource = ConfigLoaderImpl.emptyMapSource;
                    config.updateConfig(map);
                    return;
                }

            default:
                {
                    ConfigLoaderImpl config2 = this.config;
                    t_2 emptySource = ConfigLoaderImpl.emptyMapSource;
                    config2.load().w();
                    return;
                }
        }
    }
}
