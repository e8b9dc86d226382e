/*
 * Adapts an OkHttp Response to the parser's HttpResponse interface.
 */
package fr.m6.m6replay.parser;

import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class OkHttp3Response implements HttpResponse {

    public final Response mResponse;
    public Map<String, List<String>> mHeaders;

    public OkHttp3Response(Response response) {
        mResponse = response;
    }

    @Override
    public int code() {
        return mResponse.code();
    }

    @Override
    public Map<String, List<String>> headers() {
        // Headers are converted to a multimap on the first request, and that same map is returned
        // afterwards.
        if (mHeaders == null) {
            mHeaders = mResponse.headers().toMultimap();
        }
        return mHeaders;
    }
}
