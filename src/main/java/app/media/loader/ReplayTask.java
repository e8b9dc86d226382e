/*
 * Runs the view check for a channel session. load passes the value cached by
 * ChannelRequest.refresh and the stored call settings to ContentCache.notifyViewLive, the same
 * call LiveProgramTask makes, and returns its ConcurrentStreamLimit response.
 */
package app.media.loader;

import app.data.ApiClient;
import app.data.ContentCache;
import fr.m6.m6replay.model.heartbeat.ConcurrentStreamLimit;

public final class ReplayTask extends LoadTask<ChannelRequest> {
    public final String cacheKey;
    public final String baseUrl;
    public final String path;

    public ReplayTask(String cacheKey,
        ChannelRequest request,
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
            // A null cachedValue is passed on as it is when the session fetch failed. Any
            // exception gives a null response, which LoaderMessageCallback reports as status -1.
            response = ContentCache.notifyViewLive(request.cachedValue, baseUrl, path, cacheKey, flags, readTimeout, (int) connectTimeout, requestTag, cacheTime, staleTime);
        } catch (Exception e) {
            response = null;
        }
        return response;
    }
}
