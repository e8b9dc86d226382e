/*
 * Reads a JSON object whose members are themselves objects into a flat map from each member name
 * to the string in that member's value field.
 */
package app.parser2;

import fr.m6.m6replay.parser.HttpResponse;
import app.parser.JsonAdapter;

import fr.m6.m6replay.parser.SimpleJsonReader;

import java.util.HashMap;
import java.util.Map;

public final class StringMapJsonReader extends JsonAdapter<Map<String, String>> {

    @Override
    public final Map<String, String> readBody(final SimpleJsonReader jsonReader, final HttpResponse httpResponse) throws Exception {
        final Map<String, String> stringMap = new HashMap<>();

        // A body that does not start with an object yields an empty map.
        if (jsonReader.tryBeginObject()) {
            while (jsonReader.hasNext()) {
                final String key = jsonReader.nextName();
                // Reset for each entry, so one entry's value never carries over to the next key.
                String value = null;

                // Each entry is an object; only its "value" member is kept.
                if (jsonReader.optBeginObject()) {
                    while (jsonReader.hasNext()) {
                        switch (jsonReader.nextName()) {
                            case "value":
                                value = jsonReader.optString();
                                break;

                            default:
                                jsonReader.skipValue();
                        }
                    }

                    jsonReader.endObject();
                }

                // For {"a":{"value":"x"},"b":{"n":1}} only a=x is stored. A repeated key keeps the
                // last value read for it.
                if (key != null && value != null) {
                    stringMap.put(key, value);
                }
            }

            jsonReader.endObject();
        }

        return stringMap;
    }
}
