package app.media.loader;

import android.text.TextUtils;

import tagging.TaggingPlanSet;
import app.data.ApiClient;

/**
 * Base for session requests: fetch() makes the call and refresh() stores the result in
 * cachedValue.
 */
public abstract class LoadRequest {
    public volatile String cachedValue;
    public boolean loadFailed = false;

    public abstract ApiClient.ApiResponse<String> fetch();

    public abstract boolean isExpired();

    public final void refresh() {
        ApiClient.ApiResponse<String> response = fetch();
        String request = response != null ? response.value : null;
        // Null and empty both count as failure. A second failure in a row is reported, with -1
        // when there was no response.
        if (TextUtils.isEmpty(request)) {
            if (loadFailed) {
                TaggingPlanSet.INSTANCE.reportSessionRequestError(response != null ? response.statusCode : -1);
            } else {
                //Silently swallow the first failure
                loadFailed = true;
            }
        } else {
            //We had succeeded, we don't want to hide new errors
            loadFailed = false;
        }
        // Written even on failure. A null value makes the worker refresh again, so an empty one
        // is stored as null.
        cachedValue = TextUtils.isEmpty(request) ? null : request;
    }
}
