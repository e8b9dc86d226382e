/*
 * Parses a JSON array of media into a list, either as this adapter's body with no program or
 * through the static parseMediaList when a caller has a program to attach. Entries for which
 * MediaReader.parseMedia returns null are left out, and no media cache is passed.
 */
package app.json.parsers;

import app.config.ConfigStore;
import fr.m6.m6replay.parser.HttpResponse;
import app.parser.JsonAdapter;

import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.Program;
import fr.m6.m6replay.parser.SimpleJsonReader;

import java.util.ArrayList;
import java.util.List;

public final class MediaListParser extends JsonAdapter {
    public ConfigStore config;

    public MediaListParser(ConfigStore configStore) {
        this.config = configStore;
    }

    public static List<Media> parseMediaList(SimpleJsonReader simpleJsonReader, Program program, HttpResponse httpResponse, ConfigStore configStore) throws Exception {
        // The body has to start with an array, since beginArray is not the optional variant.
        simpleJsonReader.beginArray();
        ArrayList<Media> mediaList = new ArrayList<>();
        while (simpleJsonReader.hasNext()) {
            Media parseMedia = MediaReader.parseMedia(simpleJsonReader, program, null, httpResponse, configStore);
            if (parseMedia != null) {
                mediaList.add(parseMedia);
            }
        }
        simpleJsonReader.endArray();
        return mediaList;
    }

    @Override // app.parser.JsonAdapter
    public final Object readBody(SimpleJsonReader simpleJsonReader, HttpResponse httpResponse) throws Exception {
        return parseMediaList(simpleJsonReader, null, httpResponse, this.config);
    }
}
