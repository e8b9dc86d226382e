/*
 * Serves each service's highlight list and caches it in a HighlightEntry per service code.
 * getHighlights reads the cache when allowed. When it is not allowed, or on a miss, it fetches
 * from the middleware and stores any non-null result, so later cached reads see the newest
 * successful fetch.
 */
package app.data;

import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;

import fr.m6.m6replay.model.Highlight;
import fr.m6.m6replay.model.Service;

import java.util.concurrent.ConcurrentHashMap;

import java.util.List;

import okhttp3.Request;

import app.folder2.ApiRequests;
import app.json.parsers.HighlightListParser;

public final class HighlightCache {

    public static final Object lock = new Object();

    public static ConcurrentHashMap<String, HighlightEntry> entries = new ConcurrentHashMap<>();

    public static HighlightEntry getEntry(String serviceCode) {
        HighlightEntry entry = entries.get(serviceCode);
        if (entry == null) {
            // Re-checking under the lock stops concurrent first calls from creating two entries
            // for one service code.
            synchronized (lock) {
                entry = entries.get(serviceCode);
                if (entry == null) {
                    entry = new HighlightEntry();
                    entries.put(serviceCode, entry);
                }
            }
        }
        return entry;
    }

    public static List<Highlight> getHighlights(Service service, boolean useCache) {
        String serviceCode = Service.codeOf(service);
        List<Highlight> highlights;
        if (useCache) {
            highlights = getEntry(serviceCode).highlights;
        } else {
            // With useCache false the cached list is skipped and a request is forced, though the
            // result still overwrites the cache.
            highlights = null;
        }
        if (highlights == null) {
            String url = String.format("%s/platforms/%s/services/%s/meas", ApiRequests.getMiddlewareBaseUrl(),
                    ApiRequests.getPlatformCode(), serviceCode);
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.get();
            highlights = (List<Highlight>) ApiClient.executeOrNull(OkHttp3Instrumentation.build(builder),
                    new HighlightListParser(RemoteConfig.getConfig()));
            // A null result leaves the previously cached list in place, but this call still
            // returns null.
            if (highlights != null) {
                getEntry(serviceCode).highlights = highlights;
            }
        }
        return highlights;
    }

    public static final class HighlightEntry {

        public volatile List<Highlight> highlights;
    }
}
