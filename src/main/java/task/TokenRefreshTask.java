package task;

import app.media.loader.MediaLoader;

import fr.m6.m6replay.helper.session.SessionErrorType;
import fr.m6.m6replay.model.heartbeat.ConcurrentStreamLimit;

/**
 * Posted to the main thread by a MediaLoader's worker when the heartbeat server refuses a view:
 * hands the loader's error listener the matching session error, the concurrent streams limit or
 * a plain refusal. The listener is read when this runs, so one removed meanwhile gets nothing.
 * kind is the number its callers give it (5 for a refused view).
 */
public final class TokenRefreshTask implements Runnable {
    public final MediaLoader loader;
    public final ConcurrentStreamLimit limit;
    public final int kind;

    public TokenRefreshTask(MediaLoader loader, ConcurrentStreamLimit limit, int kind) {
        this.loader = loader;
        this.limit = limit;
        this.kind = kind;
    }

    @Override
    public void run() {
        MediaLoader.ErrorListener listener = loader.errorListener;
        if (listener != null) {
            listener.onError("NUMBER_OF_ALLOWED_CONCURRENT_STREAMS_EXCEEDED".equals(limit.errorCode)
                    ? SessionErrorType.CONCURRENT_STREAMS_LIMIT
                    : SessionErrorType.SESSION_NOT_ALLOWED);
        }
    }
}
