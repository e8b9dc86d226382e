package app.parser;

import fr.m6.m6replay.parser.HttpResponse;
import fr.m6.m6replay.parser.OperatorsChannelsParser;
import fr.m6.m6replay.parser.SimpleJsonReader;

/**
 * Reads the bundled operators channels file into OperatorsChannels keyed by service code. The pull
 * parser does the reading; this lets ApiClient.parseFromUri, which takes a JsonAdapter, use it.
 */
public final class OperatorsChannelsMapParser extends JsonAdapter {
    @Override
    public Object readBody(SimpleJsonReader reader, HttpResponse context) throws Exception {
        return new OperatorsChannelsParser().parse(reader, context);
    }
}
