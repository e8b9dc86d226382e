/*
 * Parses a JSON array of media for a clip history response, keeping each non-null media and
 * collecting the ClipTimecode entries that MediaParser.parseMedia records in a LongSparseArray
 * while it reads them. The result pairs the media list with those timecodes as a plain list; the
 * Config is only forwarded to each media parse.
 */
package fr.m6.m6replay.parser.replay;

import androidx.collection.LongSparseArray;
import androidx.core.util.Pair;

import fr.m6.m6replay.component.config.Config;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.account.ClipTimecode;
import fr.m6.m6replay.parser.AbstractJsonPullParser;
import fr.m6.m6replay.parser.HttpResponse;
import fr.m6.m6replay.parser.SimpleJsonReader;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a top-level JSON array of media and returns a Pair of the media list and the clip
 * timecodes gathered while parsing it.
 */
public class ClipsHistoryParser extends AbstractJsonPullParser {
    public Config mConfig;

    public ClipsHistoryParser(Config config) {
        mConfig = config;
    }

    @Override
    public Object parse(SimpleJsonReader jsonReader, HttpResponse response) throws Exception {
        Config config = mConfig;

        List<Media> mediaList = new ArrayList<>();
        // Shared across all items so parseMedia can record timecodes keyed by a long id; a
        // LongSparseArray holds one value per key, so the output has at most one timecode per key.
        LongSparseArray<ClipTimecode> programs = new LongSparseArray<>();

        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            Media media = MediaParser.parseMedia(jsonReader, null, programs, response, config);
            if (media != null) {
                mediaList.add(media);
            }
        }
        jsonReader.endArray();

        // Values are copied in ascending key order, since LongSparseArray keeps its keys sorted.
        List<ClipTimecode> programList = new ArrayList<>(programs.size());
        for (int i = 0, count = programs.size(); i < count; ++i) {
            programList.add(programs.valueAt(i));
        }

        return new Pair<>(mediaList, programList);
    }
}
