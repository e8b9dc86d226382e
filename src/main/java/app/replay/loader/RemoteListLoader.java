/*
 * Fetches a signed-in user's interest subscriptions in the background and returns them, or null.
 * The request runs only when ContentCache is not in backoff and the stored authentication info is
 * an AuthenticationUserInfoBase. A null parse result, or any failure other than an interrupted
 * read, calls ContentCache.startTimeout; isInBackoff is checked before every request.
 */
package app.replay.loader;

import android.content.Context;

import task.AsyncTask2;
import app.authentication.model.AuthenticationInfo;
import app.authentication.model.AuthenticationUserInfoBase;
import app.data.ApiClient;
import app.data.ContentCache;
import api.json.InterestListParser;
import app.folder2.ApiRequests;

import java.io.InterruptedIOException;

public final class RemoteListLoader extends AsyncTask2 {

    public AuthenticationInfo authInfo;

    public RemoteListLoader(Context context, AuthenticationInfo authInfo) {
        super(context);
        this.authInfo = authInfo;
    }

    @Override
    public final Object load() {
        Object data = null;
        AuthenticationInfo authInfo = this.authInfo;
        // Anonymous or missing authentication info skips the request and returns null without
        // touching the timeout.
        if (!ContentCache.isInBackoff() && authInfo instanceof AuthenticationUserInfoBase) {
            boolean shouldReset = false;
            try {
                data = ApiClient.execute(ApiRequests.interestSubscriptions((AuthenticationUserInfoBase) authInfo),
                        new InterestListParser()).value;
                if (data == null) {
                    shouldReset = true;
                }
            } catch (Exception e) {
                // An interrupted read means the load was cut off rather than answered badly, so it
                // does not start the timeout.
                if (!(e instanceof InterruptedIOException)) {
                    shouldReset = true;
                }
            }
            if (shouldReset) {
                ContentCache.startTimeout();
            }
        }
        return data;
    }
}
