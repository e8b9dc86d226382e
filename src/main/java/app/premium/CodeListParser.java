/*
 * Reads a JSON array of objects and collects each object's non-empty "code" string in order. The
 * result is an empty list, never null, when the body is not an array or no codes are found.
 */
package app.premium;

import android.text.TextUtils;

import fr.m6.m6replay.parser.HttpResponse;

import app.parser.JsonAdapter;

import fr.m6.m6replay.parser.SimpleJsonReader;

import java.util.ArrayList;
import java.util.Objects;

public final class CodeListParser extends JsonAdapter {
    public CodeListParser() {
    }

    @Override
    public final Object readBody(SimpleJsonReader reader, HttpResponse httpResponse) throws Exception {
        ArrayList<String> codeList = new ArrayList<String>();

        if (reader.optBeginArray()) {
            while (reader.hasNext()) {
                // Reset for each element, so an object without a usable code adds nothing.
                String code = null;
                if (reader.optBeginObject()) {
                    while (reader.hasNext()) {
                        String name = reader.nextName();
                        Objects.requireNonNull(name);

                        if (name.equals("code")) {
                            name = reader.optString();
                            // An empty value does not overwrite an earlier non-empty "code" in the
                            // same object; a later non-empty one does.
                            if (!TextUtils.isEmpty(name)) {
                                code = name;
                            }
                        } else {
                            reader.skipValue();
                        }
                    }
                    reader.endObject();
                }

                // Duplicates across objects are kept, since the list does no deduplication.
                if (!TextUtils.isEmpty(code)) {
                    codeList.add(code);
                }
            }
            reader.endArray();
        }

        return codeList;
    }
}
