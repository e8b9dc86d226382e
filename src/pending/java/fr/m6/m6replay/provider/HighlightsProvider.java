/*
 * Loads a service's highlights from the middleware and keeps the last successful result for each
 * service code in a cache shared across threads. getHighlights reads the cache first when allowed
 * and requests the server only when nothing is cached, writing any non-null result back through
 * getCache.
 */
package fr.m6.m6replay.provider;

import fr.m6.m6replay.helper.WebServices;
import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.model.Highlight;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.parser.replay.HighlightsParser;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

public class HighlightsProvider {

    public static Map<String, ServiceCache> sCache = new ConcurrentHashMap<>();
    public static final Object sCacheLock = new Object();

    public static class ServiceCache {

        public volatile List<Highlight> highlights;
    }

    // any Thread safe
    public static ServiceCache getCache(final String code) {
        // The re-read under sCacheLock makes callers racing on one code share a single
        // ServiceCache.
        ServiceCache cache = sCache.get(code);
        if (cache == null) {
            synchronized (sCacheLock) {
                cache = sCache.get(code);
                if (cache == null) {
                    cache = new ServiceCache();
                    sCache.put(code, cache);
                }
            }
        }
        return cache;
    }

    /**
     * Get highlights (MEAs) for a given replay service.
     *
     * @return null if request failed
     */
    public static List<Highlight> getHighlights(Service service, boolean isCacheAllowed) {
        String code = Service.getCode(service);
        List<Highlight> highlights = null;

        // With isCacheAllowed false the cache is not read, but a successful download still
        // overwrites it.
        if (isCacheAllowed) {
            // First try to read the cached highlights
            ServiceCache cache = getCache(code);
            highlights = cache.highlights;
        }

        // Request server if no cache or cache not allowed
        if (highlights == null) {
            // Request highlights from server
            String middlewareBaseUrl = WebServices.getMiddlewareBaseUrl();
            String middlewarePlatform = WebServices.getPlatform();
            String url = String.format("%s/platforms/%s/services/%s/meas", middlewareBaseUrl, middlewarePlatform, code);

            Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
            highlights = MediaTrackExtKt.downloadAndParse(request, new HighlightsParser(MediaTrackExtKt.sConfig));

            // A failed download (null) leaves the previously cached list in place, and null is
            // returned to the caller.
            if (highlights != null) {
                // update highlights in the cache
                ServiceCache cache = getCache(code);
                cache.highlights = highlights;
            }
        }
        return highlights;
    }
}
