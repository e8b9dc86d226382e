/*
 * Reads a JSON array of operator objects into a list of Operator, keeping only entries marked
 * active that have a non-empty code. The HttpResponse-based entry point ignores the response and
 * delegates to the reader-only overload. That overload walks the array with the pull reader and
 * builds one Operator per object element.
 */
package fr.m6.m6replay.feature.sso.data.parser;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import fr.m6.m6replay.feature.sso.data.model.Operator;
import fr.m6.m6replay.parser.AbstractJsonPullParser;
import fr.m6.m6replay.parser.HttpResponse;
import fr.m6.m6replay.parser.SimpleJsonReader;

import java.util.ArrayList;
import java.util.List;

public class OperatorListParser extends AbstractJsonPullParser
{
    @NonNull
    @Override
    public Object parse(@NonNull SimpleJsonReader reader, @NonNull HttpResponse response) throws Exception
    {
        // The response is not used; the result is the List<Operator> built from the reader alone.
        return parse(reader);
    }

    @NonNull
    public List<Operator> parse(@NonNull SimpleJsonReader reader) throws Exception
    {
        List<Operator> operatorList = new ArrayList<>();

        // If the payload does not open with an array, the loop is skipped and an empty list is
        // returned.
        if (reader.optBeginArray())
        {
            while (reader.hasNext())
            {
                Operator operator = null;

                // For an element that is not an object, operator stays null and nothing is added
                // for it.
                if (reader.optBeginObject())
                {
                    operator = new Operator();

                    // Defaults to false, so an object with no "active" key is dropped, e.g.
                    // {"code":"x"} yields nothing.
                    boolean active = false;
                    while (reader.hasNext())
                    {
                        // Keys may come in any order; unknown keys are skipped so the reader stays
                        // on the next name.
                        switch (reader.nextName())
                        {
                            case "code":
                                operator.name = reader.optString();
                                break;
                            case "active":
                                active = reader.optBoolean(false);
                                break;
                            case "logos_path":
                                operator.logoFolder = reader.optString();
                                break;
                            case "login_url":
                                // The login_url value is stored in label.
                                operator.label = reader.optString();
                                break;
                            default:
                                reader.skipValue();
                        }
                    }

                    // The object is closed before the filter so the reader lines up with the next
                    // array element even when this operator is discarded.
                    reader.endObject();

                    // The operator is kept only when it is active and has a code
                    if (!active || TextUtils.isEmpty(operator.name))
                    {
                        operator = null;
                    }
                }

                if (operator != null)
                {
                    // Add only when the operator has been set properly
                    operatorList.add(operator);
                }
            }

            reader.endArray();
        }

        return operatorList;
    }
}
