/*
 * Fetches one page of interests per getPage call. It builds a GET URL from the middleware base
 * URL, the platform and the customer parameter plus the offset and limit. It then downloads the
 * response and parses it into a Page with the page and interests parsers. Nothing is cached, and
 * the request carries no authentication tag.
 */
package fr.m6.m6replay.provider;

import fr.m6.m6replay.helper.PageHelper;
import fr.m6.m6replay.helper.WebServices;
import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.model.account.Interest;
import fr.m6.m6replay.paging.model.Page;
import fr.m6.m6replay.parser.PageParser;
import fr.m6.m6replay.parser.account.InterestsParser;

import java.util.Locale;

import okhttp3.Request;

public final class InterestsPageHelper extends PageHelper<Interest> {

    @Override
    public Page<Interest> getPage(int offset, int limit) throws Exception {
        Request request = buildInterestsRequest(offset, limit);
        return MediaTrackExtKt.downloadAndParse(request, new PageParser<>(InterestsParser.class));
    }

    private static Request buildInterestsRequest(int offset, int limit) {
        String customerParameter = WebServices.getMiddlewareBaseUrl();
        String platform = WebServices.getPlatform();
        String serviceName = WebServices.sCustomerParameter;
        int size = limit;
        // Locale.US keeps the offset and limit digits ASCII whatever the device locale.
        String fullUrl = String.format(Locale.US, "%s/platforms/%s/services/%s/interests?offset=%d&limit=%d",
                customerParameter, platform, serviceName, offset, size);
        return new Request.Builder()
                .url(fullUrl)
                .get()
                .build();
    }
}
