/*
 * Parses a JSON array of operator objects into Operator instances, mapping "code" to name,
 * "login_url" to label and "logos_path" to logoFolder. An operator is kept only if "active" is
 * true and the code is non-empty; the result is an empty list when the body is not an array.
 */
package app.sso;

import android.text.TextUtils;

import fr.m6.m6replay.parser.HttpResponse;

import app.parser.JsonAdapter;

import fr.m6.m6replay.feature.sso.data.model.Operator;
import fr.m6.m6replay.parser.SimpleJsonReader;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class OperatorListParser extends JsonAdapter<List<Operator>> {
    @Override
    public final List<Operator> readBody(SimpleJsonReader reader, HttpResponse unused) throws Exception {
        Operator operator;
        ArrayList<Operator> list = new ArrayList<Operator>();

        if (reader.optBeginArray()) {
            while (reader.hasNext()) {
                if (reader.optBeginObject()) {
                    operator = new Operator();
                    // A missing "active" key leaves this false, so such operators are dropped.
                    boolean active = false;

                    while (reader.hasNext()) {
                        String nextName = reader.nextName();
                        Objects.requireNonNull(nextName);

                        switch (nextName) {
                            default:
                                reader.skipValue();
                                break;

                            case "login_url":
                                operator.label = reader.optString();
                                break;

                            case "active":
                                // A value that cannot be read as a boolean becomes false, which
                                // also drops the operator.
                                active = reader.optBoolean(false);
                                break;

                            case "logos_path":
                                operator.logoFolder = reader.optString();
                                break;

                            case "code":
                                operator.name = reader.optString();
                                break;
                        }
                    }
                    reader.endObject();

                    // Checked only after the whole object is read, so key order does not matter.
                    if (!active || TextUtils.isEmpty(operator.name)) {
                        operator = null;
                    }
                } else {
                    operator = null;
                }

                if (operator != null) {
                    list.add(operator);
                }
            }
            reader.endArray();
        }

        return list;
    }
}
