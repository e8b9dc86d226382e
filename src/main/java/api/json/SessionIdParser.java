/*
 * Reads one JSON object and returns the string under sessionId, skipping every other key. If
 * sessionId is missing the result is null, and if it appears twice the later value wins.
 */
package api.json;

import fr.m6.m6replay.parser.SimpleJsonReader;

import fr.m6.m6replay.parser.HttpResponse;
import app.parser.JsonAdapter;

import java.util.Objects;

public final class SessionIdParser extends JsonAdapter {
    @Override
    public final Object readBody(SimpleJsonReader simpleJsonReader, HttpResponse httpResponse) throws Exception {
        // Stays null until a sessionId key is read.
        String sessionId = null;
        simpleJsonReader.beginObject();
        while (simpleJsonReader.hasNext()) {
            String nextName = simpleJsonReader.nextName();
            Objects.requireNonNull(nextName);
            if ("sessionId".equals(nextName)) {
                sessionId = simpleJsonReader.optString();
            } else {
                simpleJsonReader.skipValue();
            }
        }
        simpleJsonReader.endObject();
        return sessionId;
    }
}
