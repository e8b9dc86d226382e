package app.parser;

import java.util.Map;

import fr.m6.m6replay.model.replay.AssetConfig;
import fr.m6.m6replay.parser.HttpResponse;
import fr.m6.m6replay.parser.SimpleJsonReader;

/**
 * Reads the "playerParameters" array into asset configs keyed by asset type. The pull parser does
 * the reading; this lets ApiClient.parseString use it on a plain string, with no HTTP response.
 */
public final class AssetConfigsParser implements JsonBodyReader<Map<String, AssetConfig>> {

    @Override
    @SuppressWarnings("unchecked")
    public Map<String, AssetConfig> readBody(SimpleJsonReader reader, HttpResponse context) throws Exception {
        return (Map<String, AssetConfig>) new fr.m6.m6replay.parser.AssetConfigsParser().parse(reader, context);
    }
}
