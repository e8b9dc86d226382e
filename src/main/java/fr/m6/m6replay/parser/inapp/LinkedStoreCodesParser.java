/*
 * Collects the non-empty "code" strings from an array of objects into a list of store codes. The
 * result is an empty list when optBeginArray reports no array.
 */
package fr.m6.m6replay.parser.inapp;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import fr.m6.m6replay.parser.AbstractJsonPullParser;
import fr.m6.m6replay.parser.HttpResponse;
import fr.m6.m6replay.parser.SimpleJsonReader;

import java.util.ArrayList;
import java.util.List;

public class LinkedStoreCodesParser extends AbstractJsonPullParser {
    @Override
    public Object parse(@NonNull SimpleJsonReader reader, @NonNull HttpResponse httpResponse) throws Exception {
        List<String> storeCodes = new ArrayList<>();
        if (reader.optBeginArray()) {
            while (reader.hasNext()) {
                if (reader.optBeginObject()) {
                    String storeCode = null;
                    while (reader.hasNext()) {
                        switch (reader.nextName()) {
                            case "code":
                                String value = reader.optString();
                                // An empty code is ignored rather than stored, so it never
                                // overwrites a non-empty code read earlier in the same object.
                                if (!TextUtils.isEmpty(value)) {
                                    storeCode = value;
                                }
                                break;
                            default:
                                reader.skipValue();
                                break;
                        }
                    }
                    reader.endObject();

                    // Objects with no non-empty code add nothing, so the list holds only usable
                    // codes, in array order.
                    if (!TextUtils.isEmpty(storeCode)) {
                        storeCodes.add(storeCode);
                    }
                }
            }
            reader.endArray();
        }
        return storeCodes;
    }
}
