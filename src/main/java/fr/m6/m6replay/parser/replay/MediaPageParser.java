/*
 * Reads a JSON array of media for one program and wraps it in a Page whose paging numbers come
 * from the response's X-Rest-Collection headers. Parsing matches MediaListParser but passes the
 * stored program to each item, and the headers are read only after the body array has been
 * consumed.
 */
package fr.m6.m6replay.parser.replay;

import fr.m6.m6replay.component.config.Config;
import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.Program;
import fr.m6.m6replay.paging.model.Page;
import fr.m6.m6replay.parser.AbstractJsonPullParser;
import fr.m6.m6replay.parser.HttpResponse;
import fr.m6.m6replay.parser.SimpleJsonReader;

import java.util.ArrayList;
import java.util.List;

public class MediaPageParser extends AbstractJsonPullParser {
    public Config mConfig;
    public Program mProgram;

    public MediaPageParser(Config config, Program program) {
        mConfig = config;
        mProgram = program;
    }

    @Override
    public Object parse(SimpleJsonReader jsonReader, HttpResponse response) throws Exception {
        Program program = mProgram;
        Config config = mConfig;

        List<Media> mediaList = new ArrayList<>();

        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            Media media = MediaParser.parseMedia(jsonReader, program, response, config);
            if (media != null) {
                mediaList.add(media);
            }
        }
        jsonReader.endArray();

        Page<Media> mediaPage;
        // Without a response there are no headers, so the page is treated as complete: 12 parsed
        // media give offset 0, limit 12, total 12.
        if (response != null) {
            // Offset, limit and total are taken from the headers as they are and are not checked
            // against the number of media actually parsed.
            int offset = MediaTrackExtKt.parseResponseHeaderValueAsInt(response, "X-Rest-Collection-Offset");
            int limit = MediaTrackExtKt.parseResponseHeaderValueAsInt(response, "X-Rest-Collection-Limit");
            int total = MediaTrackExtKt.parseResponseHeaderValueAsInt(response, "X-Rest-Collection-Count");

            mediaPage = new Page<>(mediaList, offset, limit, total);
        } else {
            mediaPage = new Page<>(mediaList, 0, mediaList.size(), mediaList.size());
        }

        return mediaPage;
    }
}
