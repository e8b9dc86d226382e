/*
 * Converts between orientation codes and the names portrait and landscape, and writes a boolean
 * through a Moshi adapter. parseOrientation lowercases its input in the root locale before
 * comparing, so "Portrait" matches. A string matching none of the codes from IntEnums.values(2)
 * raises JsonException.
 */
package app.util3;

import app.enums.IntEnums;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;

import com.urbanairship.json.JsonException;

import java.io.IOException;
import java.util.Locale;

public final class OrientationUtils {

    public static String orientationName(int orientation) {
        if (orientation == 1) { return "portrait"; }
        if (orientation == 2) { return "landscape"; }

        // Any code other than 1 or 2 throws a NullPointerException from throw null.
        throw null;
    }

    public static int parseOrientation(String value) throws JsonException {
        for (int orientation : IntEnums.values(2)) {
            if (orientationName(orientation).equals(value.toLowerCase(Locale.ROOT))) {
                return orientation;
            }
        }

        throw new JsonException(concatStrings("Unknown Orientation value: ", value));
    }

    public static String concatStrings(String first, String second) {
        return first + second;
    }

    public static void writeBooleanField(boolean value, JsonAdapter jsonAdapter, JsonWriter jsonWriter, String name) throws IOException {
        jsonAdapter.toJson(jsonWriter, Boolean.valueOf(value));
        jsonWriter.name(name);
    }

}
