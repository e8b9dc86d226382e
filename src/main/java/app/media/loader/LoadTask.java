package app.media.loader;

import app.data.ApiClient;

/**
 * One heartbeat call made for a session request on a MediaLoader's worker thread. The request's
 * cachedValue is refreshed before load() runs, so load() reads the current session value; the
 * other fields are the request settings the loader passed to createLoader.
 */
public abstract class LoadTask<S extends LoadRequest> {
    public final S request;
    public final int flags;
    public final long readTimeout;
    public final long connectTimeout;
    public final String requestTag;
    public final long cacheTime;
    public final long staleTime;

    public LoadTask(S request, int flags, long readTimeout, long connectTimeout, String requestTag, long cacheTime, long staleTime) {
        this.request = request;
        this.flags = flags;
        this.readTimeout = readTimeout;
        this.connectTimeout = connectTimeout;
        this.requestTag = requestTag;
        this.cacheTime = cacheTime;
        this.staleTime = staleTime;
    }

    /**
     * Makes the call; null when it failed before any response.
     */
    public abstract ApiClient.ApiResponse<?> load();
}
