/*
 * Reads a JSON object whose members are objects carrying a "value" string and flattens it into a
 * map from member name to that string. Members without a value field are left out. For example,
 * {"a":{"value":"1","x":2},"b":{}} gives {a=1}.
 */
package fr.m6.m6replay.component.config.data.parser;

import fr.m6.m6replay.parser.AbstractJsonPullParser;
import fr.m6.m6replay.parser.HttpResponse;
import fr.m6.m6replay.parser.SimpleJsonReader;

import java.util.HashMap;
import java.util.Map;

public class ConfigParser extends AbstractJsonPullParser {

    @Override
    public Object parse(SimpleJsonReader reader, HttpResponse httpResponse) throws Exception {
        Map<String, String> config = new HashMap<>();
        // If the payload does not start with an object, the empty map is returned.
        if (reader.tryBeginObject()) {
            while (reader.hasNext()) {
                String key = reader.nextName();

                String value = null;
                if (reader.optBeginObject()) {
                    while (reader.hasNext()) {
                        switch (reader.nextName()) {
                            // If "value" appears twice, the last one wins.
                            case "value":
                                value = reader.optString();
                                break;
                            default:
                                reader.skipValue();
                                break;
                        }
                    }
                    reader.endObject();
                }

                if (key != null && value != null) {
                    config.put(key, value);
                }
            }
            reader.endObject();
        }
        return config;
    }
}
