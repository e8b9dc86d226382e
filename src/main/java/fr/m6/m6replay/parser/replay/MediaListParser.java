/*
 * Turns a JSON array of media into a list, dropping any item MediaParser.parseMedia returns as
 * null. The static parseMediaList does the work so other parsers, such as the next-videos parser,
 * can read nested arrays with the same reader; parse just calls it with no program.
 */
package fr.m6.m6replay.parser.replay;

import fr.m6.m6replay.component.config.Config;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.Program;
import fr.m6.m6replay.parser.AbstractJsonPullParser;
import fr.m6.m6replay.parser.HttpResponse;
import fr.m6.m6replay.parser.SimpleJsonReader;

import java.util.ArrayList;
import java.util.List;

public class MediaListParser extends AbstractJsonPullParser {
    public Config mConfig;

    public MediaListParser(Config config) {
        mConfig = config;
    }

    @Override
    public Object parse(SimpleJsonReader jsonReader, HttpResponse response) throws Exception {
        return parseMediaList(jsonReader, null, response, mConfig);
    }

    /**
     * Expects the reader at an array start and leaves it just past the array end; program is
     * handed unchanged to every item and may be null.
     */
    public static List<Media> parseMediaList(SimpleJsonReader jsonReader, Program program, HttpResponse response, Config config) throws Exception {
        List<Media> mediaList = new ArrayList<>();

        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            Media media = MediaParser.parseMedia(jsonReader, program, response, config);
            if (media != null) {
                mediaList.add(media);
            }
        }
        jsonReader.endArray();

        return mediaList;
    }
}
