/*
 * Reads one JSON object and returns its "sessionId" string, skipping all other keys. The result is
 * null when the key is absent, and the last value wins if the key repeats.
 */
package fr.m6.m6replay.parser.account;

import androidx.annotation.NonNull;

import fr.m6.m6replay.parser.AbstractJsonPullParser;
import fr.m6.m6replay.parser.HttpResponse;
import fr.m6.m6replay.parser.SimpleJsonReader;

public class VideoSessionIdParser extends AbstractJsonPullParser {
    @Override
    public Object parse(@NonNull SimpleJsonReader reader, @NonNull HttpResponse httpResponse) throws Exception {
        String sessionId = null;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            switch (name) {
                case "sessionId":
                    sessionId = reader.optString();
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        return sessionId;
    }
}
