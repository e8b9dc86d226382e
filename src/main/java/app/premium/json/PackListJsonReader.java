/*
 * Reads a JSON array of packs into a list of Pack and drops each pack's subscription. readBody
 * delegates to parsePackList, which returns an empty list when the current value is not an array.
 */
package app.premium.json;

import fr.m6.m6replay.parser.HttpResponse;
import app.parser.JsonAdapter;

import fr.m6.m6replay.feature.premium.data.freemium.model.Pack;
import fr.m6.m6replay.parser.SimpleJsonReader;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class PackListJsonReader extends JsonAdapter {
    public static List<Pack> parsePackList(SimpleJsonReader simpleJsonReader) throws Exception {
        ArrayList arrayList = new ArrayList();
        if (simpleJsonReader.optBeginArray()) {
            while (simpleJsonReader.hasNext()) {
                Pair parsePack = PackJsonReader.parsePack(simpleJsonReader);
                // An element that parsePack returns as null still adds a null entry, so the list
                // keeps one slot per array element. This differs from
                // SubscribedPackListJsonReader, which drops such elements.
                arrayList.add(parsePack != null ? (Pack) parsePack.first : null);
            }
            simpleJsonReader.endArray();
        }
        return arrayList;
    }

    @Override
    public final Object readBody(SimpleJsonReader simpleJsonReader, HttpResponse httpResponse) throws Exception {
        return parsePackList(simpleJsonReader);
    }
}
