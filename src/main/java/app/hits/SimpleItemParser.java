/*
 * Parses each "hits" element with ProgramParser.parseProgram, which receives only the reader; the
 * HTTP response is ignored.
 */
package app.hits;

import app.json.parsers.ProgramParser;

import fr.m6.m6replay.parser.HttpResponse;

import fr.m6.m6replay.model.Item;
import fr.m6.m6replay.parser.SimpleJsonReader;

public final class SimpleItemParser extends HitsListParser<Item> {
    @Override
    public final Item parseItem(SimpleJsonReader reader, HttpResponse unused) throws Exception {
        return ProgramParser.parseProgram(reader);
    }
}
