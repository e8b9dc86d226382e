/*
 * Turns a JSON array of interest objects into Interest instances: readInterests appends to a list
 * the caller passes, and readBody gives it a fresh list and returns that. An object's
 * interest_type is itself an object whose id, code and label fill an Interest.Type, and images are
 * read by JsonParsers.readImages. The keys sort_index, id and title fill position, updatedAt and
 * label. The type's id goes into both type.key and the interest's expiresAt, and unknown keys at
 * either level are skipped.
 */
package api.json;

import fr.m6.m6replay.model.account.Interest;
import fr.m6.m6replay.parser.JsonParsers;
import fr.m6.m6replay.parser.SimpleJsonReader;

import fr.m6.m6replay.parser.HttpResponse;
import app.parser.JsonAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class InterestListParser extends JsonAdapter {
    /**
     * Items are appended to what the list already holds. When tryBeginArray returns false, nothing
     * is read and the list is left as it was.
     */
    public static void readInterests(SimpleJsonReader simpleJsonReader, List<Interest> list) throws Exception {
        if (simpleJsonReader.tryBeginArray()) {
            while (simpleJsonReader.hasNext()) {
                Interest interest = new Interest();
                simpleJsonReader.beginObject();
                while (simpleJsonReader.hasNext()) {
                    String nextName = simpleJsonReader.nextName();
                    Objects.requireNonNull(nextName);
                    char c;
                    switch (nextName) {
                        case "interest_type":
                            c = 0;
                            break;
                        case "images":
                            c = 1;
                            break;
                        case "sort_index":
                            c = 2;
                            break;
                        case "id":
                            c = 3;
                            break;
                        case "title":
                            c = 4;
                            break;
                        default:
                            c = 65535;
                            break;
                    }
                    if (c == 0) {
                        Interest.Type type = new Interest.Type();
                        simpleJsonReader.beginObject();
                        while (simpleJsonReader.hasNext()) {
                            String nextName2 = simpleJsonReader.nextName();
                            Objects.requireNonNull(nextName2);
                            char c2 = 65535;
                            // The key's hash narrows the choice and equals confirms it, so a
                            // different key that shares a hash still ends as 65535 and is skipped.
                            int hashCode = nextName2.hashCode();
                            if (hashCode != 3355) {
                                if (hashCode != 3059181) {
                                    if (hashCode == 102727412 && nextName2.equals("label")) {
                                        c2 = 2;
                                    }
                                } else if (nextName2.equals("code")) {
                                    c2 = 1;
                                }
                            } else if (nextName2.equals("id")) {
                                c2 = 0;
                            }
                            if (c2 == 0) {
                                type.key = simpleJsonReader.optLong();
                            } else if (c2 == 1) {
                                type.code = simpleJsonReader.optString();
                            } else if (c2 != 2) {
                                simpleJsonReader.skipValue();
                            } else {
                                type.label = simpleJsonReader.optString();
                            }
                        }
                        simpleJsonReader.endObject();
                        interest.type = type;
                        // Set only after the nested object closes, so it takes the final type.key,
                        // which keeps its starting value if the object had no id.
                        interest.expiresAt = type.key;
                    } else if (c == 1) {
                        // The shared reader must come back positioned after the images value, or
                        // the loop's next nextName call reads from the wrong place.
                        JsonParsers.readImages(simpleJsonReader, interest);
                    } else if (c == 2) {
                        interest.position = simpleJsonReader.optInt();
                    } else if (c == 3) {
                        interest.updatedAt = simpleJsonReader.optLong();
                    } else if (c != 4) {
                        simpleJsonReader.skipValue();
                    } else {
                        interest.label = simpleJsonReader.optString();
                    }
                }
                simpleJsonReader.endObject();
                // Every object is kept, with no check on its id, unlike the clip list filter.
                list.add(interest);
            }
            simpleJsonReader.endArray();
        }
    }

    @Override
    public final Object readBody(SimpleJsonReader simpleJsonReader, HttpResponse httpResponse) throws Exception {
        ArrayList<Interest> interests = new ArrayList<>();
        // When tryBeginArray returns false, the returned list is empty.
        readInterests(simpleJsonReader, interests);
        return interests;
    }
}
