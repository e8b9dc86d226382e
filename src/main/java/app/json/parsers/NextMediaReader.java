/*
 * Reads a response object whose "main" and "other" arrays are each parsed by MediaListParser
 * without a program, and wraps them as a NextMedia. Unknown keys are skipped.
 */
package app.json.parsers;

import app.config.ConfigStore;
import fr.m6.m6replay.parser.HttpResponse;
import app.parser.JsonAdapter;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.NextMedia;
import fr.m6.m6replay.parser.SimpleJsonReader;

import java.util.Collections;
import java.util.List;

public final class NextMediaReader extends JsonAdapter {
    public ConfigStore config;

    public NextMediaReader(ConfigStore config) {
        this.config = config;
    }

    @Override
    public final Object readBody(SimpleJsonReader jsonReader, HttpResponse httpResponse) throws Exception {
        ConfigStore config = this.config;
        // Both lists start as Collections.emptyList, which cannot be modified. A missing key
        // yields an empty list rather than null.
        List<Media> nextMedia = Collections.emptyList();
        List<Media> relatedMedia = Collections.emptyList();

        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            switch (jsonReader.nextName()) {
                case "main":
                    // The null argument means no program is applied to these media.
                    nextMedia = MediaListParser.parseMediaList(jsonReader, null, httpResponse, config);
                    break;
                case "other":
                    relatedMedia = MediaListParser.parseMediaList(jsonReader, null, httpResponse, config);
                    break;
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        return new NextMedia(nextMedia, relatedMedia);
    }

}
