/*
 * Parses a JSON array of media and also gathers the cache entries MediaReader records while
 * parsing, returning a Pair of the media list and the list of cache entries.
 */
package app.json.parsers;

import app.config.ConfigStore;
import fr.m6.m6replay.parser.HttpResponse;
import app.parser.JsonAdapter;
import app.profile4.CacheEntry;

import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.parser.SimpleJsonReader;

import kotlin.Pair;

import androidx.collection.LongSparseArray;

import java.util.ArrayList;

public final class MediaResultParser extends JsonAdapter {
    public ConfigStore config;

    public MediaResultParser(ConfigStore configStore) {
        this.config = configStore;
    }

    @Override // app.parser.JsonAdapter
    public final Object readBody(SimpleJsonReader simpleJsonReader, HttpResponse httpResponse) throws Exception {
        ConfigStore configStore = this.config;
        simpleJsonReader.beginArray();
        ArrayList mediaList = new ArrayList();
        // One cache object is passed to every parseMedia call in the array, so entries recorded
        // for earlier items accumulate with those of later ones.
        LongSparseArray<CacheEntry> mediaCache = new LongSparseArray<>();
        while (simpleJsonReader.hasNext()) {
            Media parseMedia = MediaReader.parseMedia(simpleJsonReader, null, mediaCache, httpResponse, configStore);
            if (parseMedia != null) {
                mediaList.add(parseMedia);
            }
        }
        simpleJsonReader.endArray();
        int size = mediaCache.size();
        ArrayList cacheEntries = new ArrayList(size);
        // valueAt walks the sparse array by index, which for LongSparseArray is ascending key
        // order, so entries come out sorted by key rather than by parse order.
        for (int i = 0; i < size; i++) {
            cacheEntries.add(mediaCache.valueAt(i));
        }
        return new Pair<>(mediaList, cacheEntries);
    }
}
