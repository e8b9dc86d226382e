package parser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the ISO 8601 timestamps the premium API sends, such as "2021-03-01T12:00:00+01:00" or
 * "2021-03-01T11:00:00Z". Anything else throws, so PackJsonReader.parseDate can fall back to its
 * own format.
 */
public final class DateParser {
    private DateParser() {
    }

    public static Date parse(String value) throws ParseException {
        // A new format per call: SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);
        format.setLenient(false);
        return format.parse(value);
    }
}
