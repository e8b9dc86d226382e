/*
 * Fetches one page of a service's program folders from the middleware folders endpoint and parses
 * it with FolderListParser wrapped in a PageParser.
 */
package app.data;

import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;

import fr.m6.m6replay.model.folder.ProgramsFolder;

import java.util.Locale;

import okhttp3.Request;

import app.folder2.ApiRequests;
import app.folder2.PagedFetcher;
import app.paging.Page;
import app.parser.FolderListParser;
import app.parser.PageParser;

public final class FolderPager extends PagedFetcher<ProgramsFolder> {

    public final String serviceId;

    public FolderPager(String serviceId) {
        this.serviceId = serviceId;
    }

    @Override
    public final Page<ProgramsFolder> fetchPage(int page) throws Exception {
        String serviceId = this.serviceId;
        // The page argument goes straight into offset and the limit is fixed at 99, so page 2
        // requests offset=2&limit=99. Locale.US keeps the numbers in ASCII digits.
        String url = String.format(Locale.US, "%1$s/platforms/%2$s/services/%3$s/folders?offset=%4$d&limit=%5$d",
                ApiRequests.getMiddlewareBaseUrl(), ApiRequests.getPlatformCode(), serviceId, page, 99);
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.get();
        return ApiClient.executeOrNull(OkHttp3Instrumentation.build(builder),
                new PageParser<ProgramsFolder>(new FolderListParser()));
    }
}
