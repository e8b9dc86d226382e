package okhttp3;

import android.content.SharedPreferences;

import fr.m6.m6replay.common.api.cache.Cache;
import fr.m6.m6replay.common.api.cache.CachedUrlSharedPreferences;

import java.io.IOException;

import okhttp3.internal.cache.CacheRequest;
import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;

/**
 * The permanent cache of {@link fr.m6.m6replay.common.interceptor.PermanentCacheInterceptor},
 * stored in an {@link okhttp3.Cache}. It sits in the okhttp3 package because OkHttp keeps the
 * cache's get/put/remove to itself (Kotlin internal members, public in the bytecode under the
 * names get$okhttp, put$okhttp and remove$okhttp).
 * A key names one cached resource: when the url stored for a key changes, the entry of the old url
 * is dropped, so the cache holds one response per key.
 */
public final class OkHttpCache implements Cache {

    private final okhttp3.Cache cache;
    private final CachedUrlSharedPreferences cachedUrlSharedPreferences;

    public OkHttpCache(okhttp3.Cache cache, CachedUrlSharedPreferences cachedUrlSharedPreferences) {
        this.cache = cache;
        this.cachedUrlSharedPreferences = cachedUrlSharedPreferences;
    }

    /**
     * The stored response for this request (same url and method, matching Vary headers), or null.
     */
    @Override
    public Response get(Request request) {
        return cache.get$okhttp(request);
    }

    /**
     * Stores the response and returns one that can still be read: the body is read once here,
     * written to the cache and handed back from memory.
     */
    @Override
    public Response put(String key, Response response) throws IOException {
        String url = response.request().url().toString();
        if (key != null) {
            SharedPreferences preferences = cachedUrlSharedPreferences.getPreferences();
            String previousUrl = preferences.getString(key, null);
            if (previousUrl != null && !previousUrl.equals(url)) {
                HttpUrl previousHttpUrl = HttpUrl.parse(previousUrl);
                if (previousHttpUrl != null) {
                    cache.remove$okhttp(new Request.Builder().url(previousHttpUrl).build());
                }
            }
            preferences.edit().putString(key, url).apply();
        }

        ResponseBody body = response.body();
        // Not cacheable (not a GET, or Vary: *): OkHttp answers null and nothing is written.
        CacheRequest cacheRequest = cache.put$okhttp(response);
        if (cacheRequest == null || body == null) {
            return response;
        }

        Buffer content = new Buffer();
        try {
            content.writeAll(body.source());
        } catch (IOException e) {
            cacheRequest.abort();
            throw e;
        } finally {
            body.close();
        }
        BufferedSink sink = Okio.buffer(cacheRequest.body());
        try {
            sink.write(content.snapshot());
        } finally {
            sink.close();
        }
        return response.newBuilder()
                .body(ResponseBody.create(body.contentType(), content.size(), content))
                .build();
    }
}
