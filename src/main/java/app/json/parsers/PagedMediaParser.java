/*
 * Parses a JSON array of media for one program and wraps it in a Page whose offset, limit and
 * count come from the response's collection headers. Media for which parseMediaWithoutCache
 * returns null are left out of the page.
 */
package app.json.parsers;

import app.config.ConfigStore;
import fr.m6.m6replay.parser.HttpResponse;
import app.parser.JsonAdapter;
import app.paging.Page;

import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.Program;
import fr.m6.m6replay.parser.JsonParsers;
import fr.m6.m6replay.parser.SimpleJsonReader;

import java.util.ArrayList;

public final class PagedMediaParser extends JsonAdapter {
    public ConfigStore config;
    public Program program;

    public PagedMediaParser(ConfigStore configStore, Program program) {
        this.config = configStore;
        this.program = program;
    }

    @Override // app.parser.JsonAdapter
    public final Object readBody(SimpleJsonReader simpleJsonReader, HttpResponse httpResponse) throws Exception {
        Program program = this.program;
        ConfigStore configStore = this.config;
        simpleJsonReader.beginArray();
        ArrayList mediaList = new ArrayList();
        while (simpleJsonReader.hasNext()) {
            Media parseMediaWithoutCache = MediaReader.parseMediaWithoutCache(simpleJsonReader, program, httpResponse, configStore);
            if (parseMediaWithoutCache != null) {
                mediaList.add(parseMediaWithoutCache);
            }
        }
        simpleJsonReader.endArray();
        Page page;
        // Without a response there are no headers, so the page covers the whole collection: 7
        // parsed media give offset 0, limit 7 and count 7.
        if (httpResponse != null) {
            // The header values are read independently of how many media were parsed, so count can
            // differ from the list size.
            int offset = JsonParsers.getFirstIntParam(httpResponse, "X-Rest-Collection-Offset");
            int limit = JsonParsers.getFirstIntParam(httpResponse, "X-Rest-Collection-Limit");
            int count = JsonParsers.getFirstIntParam(httpResponse, "X-Rest-Collection-Count");
            page = new Page(mediaList, offset, limit, count);
        } else {
            page = new Page(mediaList, 0, mediaList.size(), mediaList.size());
        }
        return page;
    }
}
