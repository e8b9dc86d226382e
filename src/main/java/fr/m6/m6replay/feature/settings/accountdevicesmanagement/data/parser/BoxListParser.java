/*
 * Reads a JSON array of box objects into a list of Box, parsing each element with
 * BoxParser.parseBox.
 */
package fr.m6.m6replay.feature.settings.accountdevicesmanagement.data.parser;

import fr.m6.m6replay.feature.pairing.model.Box;
import fr.m6.m6replay.parser.AbstractJsonPullParser;
import fr.m6.m6replay.parser.HttpResponse;
import fr.m6.m6replay.parser.SimpleJsonReader;

import java.util.ArrayList;

public class BoxListParser extends AbstractJsonPullParser {
    @Override // fr.m6.m6replay.parser.AbstractJsonPullParser
    public Object parse(SimpleJsonReader jsonReader, HttpResponse httpResponse) throws Exception {
        // Never null: a body that optBeginArray does not accept yields an empty list.
        ArrayList<Box> arrayList = new ArrayList<>();
        if (jsonReader.optBeginArray()) {
            while (jsonReader.hasNext()) {
                Box box = BoxParser.parseBox(jsonReader);
                // Elements missing a box id or a box type come back null and are left out.
                if (box != null) {
                    arrayList.add(box);
                }
            }
            jsonReader.endArray();
        }
        return arrayList;
    }
}
