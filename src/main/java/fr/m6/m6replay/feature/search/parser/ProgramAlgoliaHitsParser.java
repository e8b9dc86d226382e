/*
 * Turns each search hit into a program by handing the reader to ProgramParser.parseProgram; the
 * HTTP response is not used.
 */
package fr.m6.m6replay.feature.search.parser;

import fr.m6.m6replay.model.Item;
import fr.m6.m6replay.parser.HttpResponse;
import fr.m6.m6replay.parser.SimpleJsonReader;
import app.json.parsers.ProgramParser;

public class ProgramAlgoliaHitsParser extends AbstractAlgoliaHitsParser {
    @Override
    public Item parseHit(SimpleJsonReader reader, HttpResponse httpResponse) throws Exception {
        return ProgramParser.parseProgram(reader);
    }
}
