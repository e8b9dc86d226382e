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

/**
 * Parses a media array into a Page. Items are read without a cache and each one is given the
 * program held here.
 */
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
        ArrayList arrayList = new ArrayList();
        while (simpleJsonReader.hasNext()) {
            Media parseMediaWithoutCache = MediaReader.parseMediaWithoutCache(simpleJsonReader, program, httpResponse, configStore);
            if (parseMediaWithoutCache != null) {
                arrayList.add(parseMediaWithoutCache);
            }
        }
        simpleJsonReader.endArray();
        Page page;
        // With a response, offset, limit and count come from the X-Rest-Collection headers.
        // Without one, the page covers only the parsed items, so 12 items give offset 0, limit 12
        // and count 12.
        if (httpResponse != null) {
            int firstIntParam = JsonParsers.getFirstIntParam(httpResponse, "X-Rest-Collection-Offset");
            int firstIntParam2 = JsonParsers.getFirstIntParam(httpResponse, "X-Rest-Collection-Limit");
            int firstIntParam3 = JsonParsers.getFirstIntParam(httpResponse, "X-Rest-Collection-Count");
            page = new Page(arrayList, firstIntParam, firstIntParam2, firstIntParam3);
        } else {
            page = new Page(arrayList, 0, arrayList.size(), arrayList.size());
        }
        return page;
    }
}
