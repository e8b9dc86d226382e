/*
 * Runs the view check for a replay clip. load sends the session value cached by
 * ReplayClipRequest.refresh, the clip's startTime and endTime, and the call settings to
 * ContentCache.notifyClipView, then returns its ConcurrentStreamLimit response.
 */
package app.media.loader;

import app.data.ApiClient;
import app.data.ContentCache;
import fr.m6.m6replay.model.heartbeat.ConcurrentStreamLimit;

public final class ReplayClipTask extends LoadTask<ReplayClipRequest> {
    public final long startTime;
    public final long endTime;
    public final String cacheKey;
    public final String path;

    public ReplayClipTask(long startTime,
                   long endTime,
                   ReplayClipRequest request,
                   String cacheKey,
                   String path,
                   int flags,
                   long readTimeout,
                   long connectTimeout,
                   String requestTag,
                   long cacheTime,
                   long staleTime) {
        super(request, flags, readTimeout, connectTimeout, requestTag, cacheTime, staleTime);
        this.startTime = startTime;
        this.endTime = endTime;
        this.cacheKey = cacheKey;
        this.path = path;
    }

    @Override
    public final ApiClient.ApiResponse<ConcurrentStreamLimit> load() {
        ApiClient.ApiResponse<ConcurrentStreamLimit> response;
        try {
            // The argument order differs from the constructor's: endTime follows readTimeout, and
            // connectTimeout is narrowed to int. Any exception gives null, which
            // LoaderMessageCallback reports with status -1.
            response = ContentCache.notifyClipView(request.cachedValue, cacheKey, path, startTime, flags, readTimeout, endTime, (int) connectTimeout, requestTag, cacheTime, staleTime);
        } catch (Exception e) {
            response = null;
        }
        return response;
    }
}
