package app.mapping2;

import io.reactivex.rxjava3.functions.Function;

import java.util.Collections;
import java.util.Map;

/**
 * Maps a failed remote app-launch load to an empty config, so the merge falls back to the local
 * app-launch values.
 */
public final class FallbackFunction implements Function<Throwable, Map<String, String>> {
    public static final FallbackFunction throwableMap = new FallbackFunction();

    @Override
    public final Map<String, String> apply(Throwable throwable) {
        return Collections.emptyMap();
    }
}
