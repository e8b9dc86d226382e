/*
 * Reads a JSON object holding two media arrays, "main" and "other", and returns them as a
 * NextMedia. Each array goes through MediaListParser.parseMediaList with no program, and every
 * other key is skipped, so the object may carry extra fields.
 */
package fr.m6.m6replay.parser.replay;

import fr.m6.m6replay.component.config.Config;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.NextMedia;
import fr.m6.m6replay.parser.AbstractJsonPullParser;
import fr.m6.m6replay.parser.HttpResponse;
import fr.m6.m6replay.parser.SimpleJsonReader;

import java.util.Collections;
import java.util.List;

public class NextVideosParser extends AbstractJsonPullParser {
    public Config mConfig;

    public NextVideosParser(Config mConfig) {
        this.mConfig = mConfig;
    }

    @Override
    public Object parse(SimpleJsonReader jsonReader, HttpResponse response) throws Exception {
        Config config = mConfig;

        // Starting with empty lists means a missing key still yields a NextMedia with non-null
        // lists; if a key repeats, the last array read wins.
        List<Media> mainMedias = Collections.emptyList();
        List<Media> otherMedias = Collections.emptyList();

        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            switch (name) {
                case "main": {
                    mainMedias = MediaListParser.parseMediaList(jsonReader, null, response, config);
                    break;
                }
                case "other": {
                    otherMedias = MediaListParser.parseMediaList(jsonReader, null, response, config);
                    break;
                }
                default: {
                    jsonReader.skipValue();
                    break;
                }
            }
        }
        jsonReader.endObject();

        return new NextMedia(mainMedias, otherMedias);
    }
}
