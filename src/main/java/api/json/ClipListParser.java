/*
 * Reads a JSON array of objects into a list of CacheEntry, one per object. The clip id is taken as
 * is, and clip duration and last seen time are converted from seconds to milliseconds. Other keys
 * are skipped, and objects whose clip id ends as 0 are left out of the returned list.
 */
package api.json;

import fr.m6.m6replay.parser.SimpleJsonReader;

import app.profile4.CacheEntry;

import fr.m6.m6replay.parser.HttpResponse;
import app.parser.JsonAdapter;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class ClipListParser extends JsonAdapter {
    @Override
    public final Object readBody(SimpleJsonReader simpleJsonReader, HttpResponse httpResponse) throws Exception {
        ArrayList cacheEntries = new ArrayList();
        simpleJsonReader.beginArray();
        while (simpleJsonReader.hasNext()) {
            CacheEntry cacheEntry = new CacheEntry();
            simpleJsonReader.beginObject();
            while (simpleJsonReader.hasNext()) {
                String nextName = simpleJsonReader.nextName();
                Objects.requireNonNull(nextName);
                char c;
                // Known key names map to codes 0 to 2, and any other key maps to 65535. The chain
                // below sends that code to skipValue, so the reader stays lined up on the next
                // key.
                switch (nextName) {
                    case "clipid":
                        c = 0;
                        break;
                    case "clipduration":
                        c = 1;
                        break;
                    case "lasttcseen":
                        c = 2;
                        break;
                    default:
                        c = 65535;
                        break;
                }
                if (c == 0) {
                    cacheEntry.clipId = simpleJsonReader.optLong();
                } else if (c == 1) {
                    // Seconds become milliseconds, so a clipduration of 90 is stored as 90000.
                    cacheEntry.duration = TimeUnit.SECONDS.toMillis(simpleJsonReader.optLong());
                } else if (c != 2) {
                    simpleJsonReader.skipValue();
                } else {
                    cacheEntry.position = TimeUnit.SECONDS.toMillis(simpleJsonReader.optLong());
                }
            }
            simpleJsonReader.endObject();
            // An object with no clipid key, or a clipid of 0, is parsed but not kept.
            if (cacheEntry.clipId != 0) {
                cacheEntries.add(cacheEntry);
            }
        }
        simpleJsonReader.endArray();
        return cacheEntries;
    }
}
