/*
 * Reads a JSON array of asset config objects into a map keyed by the value stored in url. Each
 * object's "type", "sortIndex" and "player" fields fill url, priority and label, and unknown keys
 * are skipped so the reader stays aligned with the next key.
 */
package fr.m6.m6replay.parser;

import android.text.TextUtils;

import fr.m6.m6replay.model.replay.AssetConfig;

import java.util.HashMap;
import java.util.Map;

public class AssetConfigsParser extends AbstractJsonPullParser {

    @Override
    public Object parse(SimpleJsonReader reader, HttpResponse response) throws Exception {
        Map<String, AssetConfig> assetConfigMap = new HashMap<>();
        if (reader.optBeginArray()) {
            while (reader.hasNext()) {
                AssetConfig assetConfig = new AssetConfig();
                if (reader.optBeginObject()) {
                    while (reader.hasNext()) {
                        switch (reader.nextName()) {
                            // The "type" value is what becomes the map key below.
                            case "type":
                                assetConfig.url = reader.optString();
                                break;
                            case "sortIndex":
                                assetConfig.priority = reader.optInt();
                                break;
                            case "player":
                                assetConfig.label = reader.optString();
                                break;
                            default:
                                reader.skipValue();
                                break;
                        }
                    }
                    reader.endObject();
                }
                // Entries without a non-empty url are dropped, and a repeated url keeps the last
                // entry because put replaces the earlier one.
                if (!TextUtils.isEmpty(assetConfig.url)) {
                    assetConfigMap.put(assetConfig.url, assetConfig);
                }
            }
            reader.endArray();
        }
        // An empty map is returned when the body is not an array.
        return assetConfigMap;
    }
}
