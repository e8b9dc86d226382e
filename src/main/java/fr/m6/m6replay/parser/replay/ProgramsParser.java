/*
 * Reads a JSON array of program objects into a list of Program, handing each element to
 * ProgramParser.parseProgram and keeping only non-null results; the array is consumed fully,
 * brackets included, and an empty array gives an empty list.
 */
package fr.m6.m6replay.parser.replay;

import app.json.parsers.ProgramParser;
import fr.m6.m6replay.model.replay.Program;
import fr.m6.m6replay.parser.AbstractJsonPullParser;
import fr.m6.m6replay.parser.HttpResponse;
import fr.m6.m6replay.parser.SimpleJsonReader;

import java.util.ArrayList;
import java.util.List;

/**
 * Parser used to parse Programs in JSON format.
 */
public class ProgramsParser extends AbstractJsonPullParser {

    @Override
    public Object parse(SimpleJsonReader reader, HttpResponse response) throws Exception {
        List<Program> programs = new ArrayList<>();

        reader.beginArray();

        while (reader.hasNext()) {
            // A null result, such as a rejected program, is skipped rather than added.
            Program next = ProgramParser.parseProgram(reader);
            if (next != null) {
                programs.add(next);
            }
        }

        reader.endArray();

        return programs;
    }
}
