/*
 * Turns a JSON array of interest objects into Interest entries. parse only creates the list; the
 * static parseInterests fills it, so other parsers can reuse it with their own list. Each object's
 * nested "interest_type" object becomes an Interest.Type, whose id is also copied into the
 * interest's expiresAt. Images are delegated to JsonParsers.readImages. Nothing is read unless
 * tryBeginArray reports an array.
 */
package fr.m6.m6replay.parser.account;

import androidx.annotation.NonNull;

import fr.m6.m6replay.parser.JsonParsers;
import fr.m6.m6replay.model.account.Interest;
import fr.m6.m6replay.parser.AbstractJsonPullParser;
import fr.m6.m6replay.parser.HttpResponse;
import fr.m6.m6replay.parser.SimpleJsonReader;

import java.util.ArrayList;
import java.util.List;

public class InterestsParser extends AbstractJsonPullParser {
    @Override
    public Object parse(@NonNull SimpleJsonReader reader, @NonNull HttpResponse httpResponse) throws Exception {
        List<Interest> interests = new ArrayList<>();
        parseInterests(reader, interests);
        return interests;
    }

    /**
     * Appends to the caller's list without clearing it. When tryBeginArray returns false, the list
     * is left unchanged.
     */
    public static void parseInterests(@NonNull SimpleJsonReader reader, List<Interest> interests) throws Exception {
        if (reader.tryBeginArray()) {
            while (reader.hasNext()) {
                Interest interest = new Interest();
                reader.beginObject();
                while (reader.hasNext()) {
                    switch (reader.nextName()) {
                        case "id":
                            // The object's "id" is stored in updatedAt; the name mapping here is
                            // not one-to-one.
                            interest.updatedAt = reader.optLong();
                            break;
                        case "title":
                            interest.label = reader.optString();
                            break;
                        case "interest_type":
                            // A fresh Type is built for each "interest_type" value, starting from
                            // a null constructor argument, and then filled from the nested
                            // object's id, code and label.
                            Interest.Type type = new Interest.Type(null);
                            reader.beginObject();
                            while (reader.hasNext()) {
                                switch (reader.nextName()) {
                                    case "id":
                                        type.key = reader.optLong();
                                        break;
                                    case "code":
                                        type.code = reader.optString();
                                        break;
                                    case "label":
                                        type.label = reader.optString();
                                        break;
                                    default:
                                        reader.skipValue();
                                        break;
                                }
                            }
                            reader.endObject();
                            interest.type = type;
                            // The type's key goes into expiresAt as well as into type.key. An id
                            // of 7 therefore sets both fields to 7.
                            interest.expiresAt = type.key;
                            break;
                        case "sort_index":
                            interest.position = reader.optInt();
                            break;
                        case "images":
                            JsonParsers.readImages(reader, interest);
                            break;
                        default:
                            reader.skipValue();
                            break;
                    }
                }
                reader.endObject();
                // Every object in the array is added, with no filtering, even when none of the
                // known keys appeared.
                interests.add(interest);
            }
            reader.endArray();
        }
    }
}
