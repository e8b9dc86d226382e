/*
 * Base session whose fetch calls the subclass's fetchSession, stores the resulting id in a
 * volatile field and tags repeated fetch failures.
 */
package fr.m6.m6replay.helper.session;

import android.text.TextUtils;

import tagging.TaggingPlanSet;
import fr.m6.m6replay.provider.DataProvider$Response;

public abstract class Session {
    public volatile String mSessionId;

    public boolean mShouldReportFetchSessionFailed = false;

    public final void fetch() {
        DataProvider$Response<String> response = fetchSession();
        String sessionId = response != null ? response.data : null;

        // Only the second and later consecutive failures are tagged, with the response code or -1
        // when there is no response; a success clears the flag again.
        if (TextUtils.isEmpty(sessionId)) {
            if (mShouldReportFetchSessionFailed) {
                TaggingPlanSet.INSTANCE.reportSessionFetchError(response != null ? response.code : -1);
            } else {
                mShouldReportFetchSessionFailed = true;
            }
        } else {
            mShouldReportFetchSessionFailed = false;
        }

        mSessionId = sessionId;
    }

    public abstract DataProvider$Response<String> fetchSession();

    public abstract boolean isValid();
}
