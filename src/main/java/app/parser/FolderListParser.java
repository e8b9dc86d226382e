package app.parser;

import fr.m6.m6replay.parser.FoldersParser;
import fr.m6.m6replay.parser.HttpResponse;
import fr.m6.m6replay.parser.SimpleJsonReader;

/**
 * Reads a service's folders into a list of ProgramsFolder. The pull parser does the reading; this
 * lets the JsonDecoder callers (ApiClient, PageParser) use it.
 */
public final class FolderListParser extends JsonAdapter {
    @Override
    public Object readBody(SimpleJsonReader reader, HttpResponse context) throws Exception {
        return new FoldersParser().parse(reader, context);
    }
}
