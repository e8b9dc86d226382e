/*
 * Runs the view check for a live program. load sends the session value that
 * LiveProgramRequest.refresh cached, along with the stored call settings, to
 * ContentCache.notifyViewLive and returns the ConcurrentStreamLimit response.
 */
package app.media.loader;

import app.data.ApiClient;
import app.data.ContentCache;
import fr.m6.m6replay.model.heartbeat.ConcurrentStreamLimit;

public final class LiveProgramTask extends LoadTask<LiveProgramRequest> {
    public final String cacheKey;
    public final String baseUrl;
    public final String path;

    public LiveProgramTask(String cacheKey,
                    LiveProgramRequest request,
                    String baseUrl,
                    String path,
                    int flags,
                    long readTimeout,
                    long connectTimeout,
                    String requestTag,
                    long cacheTime,
                    long staleTime) {
        super(request, flags, readTimeout, connectTimeout, requestTag, cacheTime, staleTime);
        this.cacheKey = cacheKey;
        this.baseUrl = baseUrl;
        this.path = path;
    }

    @Override
    public final ApiClient.ApiResponse<ConcurrentStreamLimit> load() {
        ApiClient.ApiResponse<ConcurrentStreamLimit> response;
        try {
            // request.cachedValue is null when the session fetch failed. connectTimeout is
            // narrowed to int, so its value must fit in int range. Any exception becomes null,
            // which LoaderMessageCallback reports with status -1.
            response = ContentCache.notifyViewLive(request.cachedValue, baseUrl, path, cacheKey, flags, readTimeout, (int) connectTimeout, requestTag, cacheTime, staleTime);
        } catch (Exception e) {
            response = null;
        }
        return response;
    }
}
