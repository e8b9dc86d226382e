/*
 * Reads a search response object and collects the elements of its "hits" array into a list,
 * leaving each element to the subclass's parseHit. Other top-level keys are skipped. The result is
 * null when the body is not an object or has no "hits" key, and a list, possibly empty, otherwise.
 */
package fr.m6.m6replay.feature.search.parser;

import fr.m6.m6replay.model.Item;
import fr.m6.m6replay.parser.AbstractJsonPullParser;
import fr.m6.m6replay.parser.HttpResponse;
import fr.m6.m6replay.parser.SimpleJsonReader;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractAlgoliaHitsParser<T extends Item> extends AbstractJsonPullParser {
    @Override
    public Object parse(SimpleJsonReader reader, HttpResponse httpResponse) throws Exception {
        List<T> hits = null;

        if (reader.optBeginObject()) {
            while (reader.hasNext()) {
                switch (reader.nextName()) {
                    case "hits":
                        // A repeated "hits" key replaces the earlier list, and if optBeginArray
                        // returns false the list stays empty.
                        hits = new ArrayList<>();
                        if (reader.optBeginArray()) {
                            while (reader.hasNext()) {
                                T hit = parseHit(reader, httpResponse);
                                // Hits for which parseHit returns null are dropped, so the list
                                // can be shorter than the array.
                                if (hit != null) {
                                    hits.add(hit);
                                }
                            }
                            reader.endArray();
                        }
                        break;
                    default:
                        reader.skipValue();
                        break;
                }
            }

            reader.endObject();
        }

        return hits;
    }

    public abstract T parseHit(SimpleJsonReader reader, HttpResponse httpResponse) throws Exception;
}
