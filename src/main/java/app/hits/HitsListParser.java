/*
 * Turns a JSON object into a list by reading only its "hits" array and handing each element to the
 * subclass's parseItem, ignoring every other key. The result is null when the body is not an
 * object or has no "hits" key, and items for which parseItem returns null are dropped.
 */
package app.hits;

import fr.m6.m6replay.parser.HttpResponse;

import app.parser.JsonAdapter;

import fr.m6.m6replay.model.Item;
import fr.m6.m6replay.parser.SimpleJsonReader;

import java.util.ArrayList;
import java.util.Objects;

public abstract class HitsListParser<T extends Item> extends JsonAdapter {
    @Override
    public final Object readBody(SimpleJsonReader reader, HttpResponse httpResponse) throws Exception {
        // Stays null unless a "hits" key is read, so callers must tell "no hits key" (null) apart
        // from "hits present but empty" (empty list).
        ArrayList<T> list = null;
        if (reader.optBeginObject()) {
            while (reader.hasNext()) {
                String name = reader.nextName();
                Objects.requireNonNull(name);
                if (name.equals("hits")) {
                    // A fresh list per "hits" key: if the key appears twice, only the items of the
                    // last one are returned.
                    list = new ArrayList<T>();
                    if (reader.optBeginArray()) {
                        while (reader.hasNext()) {
                            T item = parseItem(reader, httpResponse);
                            if (item != null) {
                                list.add(item);
                            }
                        }
                        reader.endArray();
                    }
                } else {
                    // Unknown keys are skipped whole, so nested values under other keys never
                    // reach parseItem.
                    reader.skipValue();
                }
            }
            reader.endObject();
        }
        return list;
    }

    /**
     * Must consume exactly one array element from the reader; returning null skips the element
     * without failing the list.
     */
    public abstract T parseItem(SimpleJsonReader simpleJsonReader, HttpResponse httpResponse) throws Exception;
}
