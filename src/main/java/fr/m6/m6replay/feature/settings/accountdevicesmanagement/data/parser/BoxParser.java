/*
 * Builds a Box from a JSON object that holds a box id and a box type. parse only forwards to the
 * static parseBox, which BoxListParser also calls once for each array element.
 */
package fr.m6.m6replay.feature.settings.accountdevicesmanagement.data.parser;

import fr.m6.m6replay.feature.pairing.model.Box;
import fr.m6.m6replay.parser.AbstractJsonPullParser;
import fr.m6.m6replay.parser.HttpResponse;
import fr.m6.m6replay.parser.SimpleJsonReader;

public class BoxParser extends AbstractJsonPullParser {
    /**
     * Compared against the lower-cased key, so these constants must stay lower case; "boxId" and
     * "BOXTYPE" both match.
     */
    private static final String KEY_BOX_ID = "boxid";
    private static final String KEY_BOX_TYPE = "boxtype";

    @Override // fr.m6.m6replay.parser.AbstractJsonPullParser
    public Object parse(SimpleJsonReader jsonReader, HttpResponse httpResponse) throws Exception {
        return parseBox(jsonReader);
    }

    public static Box parseBox(SimpleJsonReader jsonReader) throws Exception {
        String boxType = null;
        if (jsonReader.optBeginObject()) {
            String boxId = null;
            while (jsonReader.hasNext()) {
                // Keys are matched case-insensitively
                String lowerCase = jsonReader.nextName().toLowerCase();
                if (lowerCase.equals(KEY_BOX_TYPE)) {
                    boxType = jsonReader.tryString(null);
                } else if (lowerCase.equals(KEY_BOX_ID)) {
                    boxId = jsonReader.tryString(null);
                } else {
                    // Unknown keys have their values skipped so the reader is positioned at the
                    // next name.
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
            // Both fields are required: {"boxId":"a"} alone yields null, as does input that
            // optBeginObject rejects.
            if (!(boxId == null || boxType == null)) {
                return new Box(boxId, boxType);
            }
        }
        return null;
    }
}
