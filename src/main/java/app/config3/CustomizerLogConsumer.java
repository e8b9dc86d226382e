/*
 * For kind 0, formats a start-of-load message naming the device id given at construction and
 * ignores the received value; other kinds return without action.
 */
package app.config3;

import fr.m6.m6replay.component.config.ConfigLoaderImpl;

import java.util.Locale;


public final class CustomizerLogConsumer implements io.reactivex.rxjava3.functions.Consumer {

    public final int kind;
    public final String deviceId;

    public CustomizerLogConsumer(String deviceId, int kind) {
        this.kind = kind;
        this.deviceId = deviceId;
    }

    @Override
    public final void accept(Object arg) {
        switch (kind) {
            case 0:
                io.reactivex.rxjava3.core.Single emptySource = ConfigLoaderImpl.emptyMapSource;
                Object[] arr = {deviceId};
                // Example: a deviceId of "abc" yields "Start loading device customizer for
                // uid=abc"; a null id is formatted as "null".
                String.format(Locale.US, "Start loading device customizer for uid=%s", arr);
                return;

            default:
                return;
        }
    }
}
