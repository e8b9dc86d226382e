/*
 * Turns each search hit into a media item by delegating to MediaParser.parseMedia, passing null as
 * its second argument and the Config given at construction.
 */
package fr.m6.m6replay.feature.search.parser;

import fr.m6.m6replay.component.config.Config;
import fr.m6.m6replay.model.Item;
import fr.m6.m6replay.parser.HttpResponse;
import fr.m6.m6replay.parser.SimpleJsonReader;
import fr.m6.m6replay.parser.replay.MediaParser;

public class MediaAlgoliaHitsParser extends AbstractAlgoliaHitsParser {
    public Config mConfig;

    public MediaAlgoliaHitsParser(Config config) {
        mConfig = config;
    }

    @Override
    public Item parseHit(SimpleJsonReader reader, HttpResponse httpResponse) throws Exception {
        return MediaParser.parseMedia(reader, null, httpResponse, mConfig);
    }
}
