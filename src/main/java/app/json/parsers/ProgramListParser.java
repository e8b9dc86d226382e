/*
 * Reads a JSON array of program objects into a list of Program, handing each element to
 * ProgramParser.parseProgram and keeping only the programs it does not reject.
 */
package app.json.parsers;

import fr.m6.m6replay.parser.HttpResponse;
import app.parser.JsonAdapter;
import fr.m6.m6replay.model.replay.Program;
import fr.m6.m6replay.parser.SimpleJsonReader;

import java.util.ArrayList;
import java.util.List;

public final class ProgramListParser extends JsonAdapter
{
	@Override
	public final Object readBody( SimpleJsonReader json, HttpResponse httpResponse ) throws Exception
	{
		json.beginArray();
		List< Program > programs = new ArrayList<>();
		while( json.hasNext() )
		{
			Program program = ProgramParser.parseProgram( json );
			// parseProgram gives null when the element does not open as an object or its id is not
			// positive, and such elements are left out of the list.
			if( program != null )
				programs.add( program );
		}
		json.endArray();
		return programs;
	}
}
