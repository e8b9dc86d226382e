/*
 * Fetches one page of interests for the configured service from the middleware API, starting at
 * the given offset with a limit of 99 per request.
 */
package app.data;

import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;

import app.folder2.ApiRequests;
import app.folder2.PagedFetcher;
import app.paging.Page;
import app.parser.PageParser;
import fr.m6.m6replay.model.account.Interest;

import api.json.InterestListParser;

import java.util.Locale;

import okhttp3.Request;

/**
 * Loads interest pages from the API.
 */
public final class InterestsPageLoader extends PagedFetcher<Interest> {
    @Override
    public final Page<Interest> fetchPage(final int offset) throws Exception {
        final String url = String.format(Locale.US, "%s/platforms/%s/services/%s/interests?offset=%d&limit=%d", ApiRequests.getMiddlewareBaseUrl(), ApiRequests.getPlatformCode(), ApiRequests.serviceCode, offset, 99);
        final Request.Builder requestBuilder = new Request.Builder()
                .url(url)
                .get();

        // Any failure yields null instead of throwing, so paging callers see a failed request as a
        // null page.
        return ApiClient.executeOrNull(OkHttp3Instrumentation.build(requestBuilder), new PageParser<Interest>(new InterestListParser()));
    }
}
