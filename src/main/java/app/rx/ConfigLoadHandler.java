/*
 * Provides three shared Consumer instances for the outcomes of a configuration load, picked by
 * kind, each casting the received value to a Throwable or to a CustomizerResponse, so a value of
 * the wrong type throws ClassCastException.
 */
package app.rx;

import customizer.CustomizerResponse;

import fr.m6.m6replay.component.config.ConfigLoaderImpl;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.Locale;

/**
 * Consumers for the outcomes of loading the configuration.
 */
public final class ConfigLoadHandler implements Consumer<Object> {
    public static final ConfigLoadHandler IGNORED_ERROR  = new ConfigLoadHandler(0);
    public static final ConfigLoadHandler ERROR_LOGGER    = new ConfigLoadHandler(1);
    public static final ConfigLoadHandler CONFIG_LOADED_LOGGER = new ConfigLoadHandler(2);

    /**
     * 0 takes an error without acting on it, 1 takes an error and reads
     * ConfigLoaderImpl.emptyMapSource, and any other value takes a loaded response.
     */
    public final int kind;

    public ConfigLoadHandler(int kind) { this.kind = kind; }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0: // IGNORED_ERROR
                Throwable e = (Throwable) obj;
                break;
            case 1: // ERROR_LOGGER
                e = (Throwable) obj;
                Object source = ConfigLoaderImpl.emptyMapSource;
                break;
            default: // CONFIG_LOADED_LOGGER
                CustomizerResponse r = (CustomizerResponse) obj;
                Object loadedSource = ConfigLoaderImpl.emptyMapSource;
                // Formats the key count with Locale.US, so a response holding 12 entries gives
                // "Loaded config from user customizer (12 keys)".
                String.format(Locale.US,
                        "Loaded config from user customizer (%d keys)",
                        r.response.size());
                break;
        }
    }
}
