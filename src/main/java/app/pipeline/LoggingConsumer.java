/*
 * Consumer with five shared instances, kinds 0 to 4. Kinds 0, 1, 3 and 4 take a Throwable and
 * return without acting on it. Kind 2 takes a Map and formats a message with its key count. No
 * kind changes its input or calls anything else.
 */
package app.pipeline;

import fr.m6.m6replay.component.config.ConfigLoaderImpl;

import io.reactivex.rxjava3.functions.Consumer;
import java.util.Locale;
import java.util.Map;


public final class LoggingConsumer implements Consumer {
    public static final LoggingConsumer ignoreErrorFirst = new LoggingConsumer(0);
    public static final LoggingConsumer ignoreErrorSecond = new LoggingConsumer(1);
    public static final LoggingConsumer logErrorFourth;
    public static final LoggingConsumer logErrorThird;
    public static final LoggingConsumer logLocalConfig = new LoggingConsumer(2);
    public final int kind;

    public LoggingConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
            case 1:
                Throwable throwable = (Throwable) obj;
                return;
            case 2:
                Map map = (Map) obj;
                io.reactivex.rxjava3.core.Single single = ConfigLoaderImpl.emptyMapSource;
                // Example: a map with 3 entries gives "Loaded local config (3 keys)". Locale.US
                // keeps the digit format independent of the device locale.
                String.format(Locale.US, "Loaded local config (%d keys)", new Object[]{Integer.valueOf(map.size())});
                return;
            case 3:
            case 4:
                Throwable error = (Throwable) obj;
            default:
                return;
        }
    }

    static {
        // This static block runs after the field initializers above, so all five instances exist
        // once the class is initialised.
        LoggingConsumer loggingConsumer = new LoggingConsumer(3);
        logErrorThird = loggingConsumer;
        logErrorFourth = new LoggingConsumer(4);
    }
}
