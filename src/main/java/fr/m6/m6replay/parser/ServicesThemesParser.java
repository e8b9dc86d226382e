/*
 * Reads a JSON array of theme objects into a map from service code to Theme. Each object gets a
 * fresh Theme.Builder, and every key other than service_code goes to
 * ThemeParsingHelper.parseColorValue, which fills that builder's theme.
 */
package fr.m6.m6replay.parser;

import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.Theme;

import java.util.HashMap;
import java.util.Map;

public class ServicesThemesParser extends AbstractJsonPullParser {

    @Override
    public Object parse(SimpleJsonReader reader, HttpResponse response) throws Exception {
        Map<String, Theme> components = new HashMap<>();

        reader.beginArray();
        while (reader.hasNext()) {
            reader.beginObject();

            Theme.Builder builder = new Theme.Builder();

            // code is reset for each object, so an object without service_code is stored under a
            // null key, which HashMap allows; a repeated code keeps the last object's theme.
            String k, code = null;
            while (reader.hasNext()) {
                k = reader.nextName();
                switch (k) {
                    case "service_code":
                        // The default service's code is passed to optString as its fallback value.
                        code = reader.optString(Service.codeOf(Service.defaultService));
                        break;
                    default:
                        ThemeParsingHelper.parseColorValue(reader, builder, k);
                        break;
                }
            }

            reader.endObject();

            // Called before the put so that the stored value is whatever theme the builder holds,
            // even for an object with no color keys.
            builder.createThemeIfNeeded();
            components.put(code, builder.mTheme);
            builder.mTheme = null;
        }
        reader.endArray();

        return components;
    }
}
