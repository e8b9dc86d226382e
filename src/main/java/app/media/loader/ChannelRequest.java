/*
 * Holds the parameters of one live session call for a channel page and fetches the session value
 * through ContentCache.notifyLiveSession. LoadRequest.refresh then stores the result in
 * cachedValue.
 */
package app.media.loader;

import app.data.ApiClient;
import app.data.ContentCache;

public final class ChannelRequest extends LoadRequest {
    public final String serviceId;
    public final String userId;
    public final String channelId;
    public final String pageId;
    public String lastTimestamp;
    public boolean skipNextCheck;

    public ChannelRequest(String serviceId, String userId, String channelId, String lastTimestamp, String pageId) {
        this.serviceId = serviceId;
        this.userId = userId;
        this.channelId = channelId;
        this.pageId = pageId;
        this.lastTimestamp = lastTimestamp;
    }

    @Override
    public final boolean isExpired() {
        // The flag works once: it is cleared here, so only the next call returns false. In
        // MediaLoader.refreshIfStale, that false answer replaces a model that already has a cached
        // value.
        if (skipNextCheck) {
            skipNextCheck = false;
            return false;
        }
        return true;
    }

    @Override
    public final ApiClient.ApiResponse<String> fetch() {
        ApiClient.ApiResponse<String> response;
        try {
            // A null lastTimestamp is sent as "0". Any exception becomes a null response, which
            // refresh counts as a failure.
            response = ContentCache.notifyLiveSession(serviceId, userId, lastTimestamp != null ? lastTimestamp : String.valueOf(0L), channelId, pageId);
        } catch (Exception e) {
            response = null;
        }
        return response;
    }
}
