/*
 * For kind 0, casts its value to CustomizerResponse and formats a message with the number of
 * entries in its response; other kinds do nothing.
 */
package app.config3;

import fr.m6.m6replay.component.config.ConfigLoaderImpl;

import java.util.Locale;

import customizer.CustomizerResponse;

public final class ConfigKeysLogConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public static final ConfigKeysLogConsumer ZERO_INSTANCE = new ConfigKeysLogConsumer(0);
    public static final ConfigKeysLogConsumer ONE_INSTANCE = new ConfigKeysLogConsumer(1);
    public final int kind;

    public ConfigKeysLogConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object arg) {
        if (kind == 0) {
            CustomizerResponse customizerResponse = (CustomizerResponse) arg;
            io.reactivex.rxjava3.core.Single emptySource = ConfigLoaderImpl.emptyMapSource;
            // Example: a response holding 12 entries yields "Loaded config from device customizer
            // (12 keys)"; Locale.US fixes the digit format.
            int size = customizerResponse.response.size();
            Object[] args = {Integer.valueOf(size)};
            String.format(Locale.US, "Loaded config from device customizer (%d keys)", args);
        }
    }
}
