/*
 * Parses ISO 8601 and RFC 3339 date strings into Date, accepting both the dashed and the compact
 * forms, an optional time, seconds and fraction, and a Z or numeric zone suffix. parse walks the
 * string with a moving offset: checkOffset tests optional separators without overrunning, and
 * parseInt reads fixed-width digit runs. Any failure, including NumberFormatException, which is an
 * IllegalArgumentException, is rethrown as a Moshi JsonDataException.
 */
package fr.m6.m6replay.parser;

import com.squareup.moshi.JsonDataException;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Utilities methods used to parse dates according to the iso8601.
 */
public final class Iso8601Utils {

    /**
     * Shared GMT zone used for a Z suffix and for zero offsets.
     */
    public static final TimeZone TIMEZONE_Z = TimeZone.getTimeZone("GMT");

    /**
     * Returns false instead of throwing when offset is past the end, so probing for an optional
     * separator at the end of the string does not throw.
     */
    public static boolean checkOffset(String value, int offset, char expected) {
        return (offset < value.length()) && (value.charAt(offset) == expected);
    }

    /**
     * Reads the decimal digits in [beginIndex, endIndex) as a non-negative int. For example,
     * "2019" builds -2, -20, -201 and -2019, then returns 2019. An empty range returns 0, and bad
     * bounds or any non-digit throw NumberFormatException.
     */
    public static int parseInt(String value, int beginIndex, int endIndex) throws NumberFormatException {
        if (beginIndex < 0 || endIndex > value.length() || beginIndex > endIndex) {
            throw new NumberFormatException(value);
        }
        // accumulate as a negative value
        int i = beginIndex;
        int result = 0;
        int digit = 0;
        if (i < endIndex) {
            digit = Character.digit(value.charAt(i++), 10);
            if (digit < 0) {
                throw new NumberFormatException("Invalid number: " + value.substring(beginIndex, endIndex));
            }
            result = -digit;
        }
        while (i < endIndex) {
            digit = Character.digit(value.charAt(i++), 10);
            if (digit < 0) {
                throw new NumberFormatException("Invalid number: " + value.substring(beginIndex, endIndex));
            }
            result = (result * 10) - digit;
        }
        return -result;
    }


    /**
     * Parse a Date inside its string representation using the ISO 8601 format
     */
    public static Date parse(String rfcDate) {
        Date date;
        try {
            final int year = parseInt(rfcDate, 0, 4);
            final int month, day;
            final int hour, minute;
            int second;
            // A dash after the four year digits selects the extended form, so the month starts at
            // index 5; otherwise the compact form starts it at 4.
            int offset = checkOffset(rfcDate, 4, '-') ? 5 : 4;
            int millisecond = 0;
            // The offset += 2 inside the argument list moves the cursor past the two month digits,
            // because Java evaluates arguments left to right.
            month = parseInt(rfcDate, offset, offset += 2);
            if (checkOffset(rfcDate, offset, '-')) {
                offset++;
            }
            day = parseInt(rfcDate, offset, offset += 2);
            boolean hasT = checkOffset(rfcDate, offset, 'T');
            // A bare date with nothing after the day is built at midnight in the default time
            // zone, and no zone indicator is required.
            if (!hasT && (rfcDate.length() <= offset)) {
                date = new GregorianCalendar(year, month - 1, day).getTime();
            } else {
                if (hasT) {
                    // The pre-increment skips the 'T' before the two hour digits are read.
                    hour = parseInt(rfcDate, ++offset, offset += 2);
                    if (checkOffset(rfcDate, offset, ':')) {
                        offset++;
                    }
                    minute = parseInt(rfcDate, offset, offset += 2);
                    if (checkOffset(rfcDate, offset, ':')) {
                        offset++;
                    }
                    if (rfcDate.length() > offset) {
                        char c = rfcDate.charAt(offset);
                        // Seconds are optional: a Z or a sign right after the minutes leaves
                        // second at 0.
                        if (c != 'Z' && c != '+' && c != '-') {
                            second = parseInt(rfcDate, offset, offset += 2);
                            // Values 60 to 62 are clamped to 59 so that leap-second notations pass
                            // the non-lenient calendar below.
                            if (second > 59 && second < 63) {
                                second = 59;
                            }
                            if (checkOffset(rfcDate, offset, '.')) {
                                offset++;
                                // skip every fraction digit, only the first three are kept
                                int endOffset = offset + 1;
                                while (endOffset < rfcDate.length()) {
                                    char digitChar = rfcDate.charAt(endOffset);
                                    if (digitChar < '0' || digitChar > '9') {
                                        break;
                                    }
                                    endOffset++;
                                }
                                int parseEndOffset = Math.min(endOffset, offset + 3);
                                int fraction = parseInt(rfcDate, offset, parseEndOffset);
                                // Scales the kept digits to milliseconds. ".5" keeps one digit,
                                // giving 10^2 * 5 = 500; ".1234" keeps 123 at a scale of 1, and
                                // the cursor still moves past the 4.
                                millisecond = (int) (Math.pow(10, 3 - (parseEndOffset - offset)) * fraction);
                                offset = endOffset;
                            }
                        } else {
                            second = 0;
                        }
                    } else {
                        second = 0;
                    }
                } else {
                    // A date followed directly by a zone indicator, with no time, gives midnight
                    // in that zone.
                    hour = 0;
                    minute = 0;
                    second = 0;
                }
                // This point is reached only after a time or some trailing text, so a string that
                // ends right after the time lacks its required zone indicator and is rejected
                // here.
                if (rfcDate.length() <= offset) {
                    throw new IllegalArgumentException("No time zone indicator");
                }
                TimeZone timezone;
                char timezoneIndicator = rfcDate.charAt(offset);
                if (timezoneIndicator == 'Z') {
                    timezone = TIMEZONE_Z;
                } else if (timezoneIndicator == '+' || timezoneIndicator == '-') {
                    String timezoneOffset = rfcDate.substring(offset);
                    if ("+0000".equals(timezoneOffset) || "+00:00".equals(timezoneOffset)) {
                        timezone = TIMEZONE_Z;
                    } else {
                        // Numeric offsets are resolved as a custom GMT ID. TimeZone.getTimeZone
                        // falls back to GMT for IDs it cannot parse, so the resolved ID is
                        // compared, with and without colons, to catch that fallback; for example
                        // "+0100" resolves to GMT+01:00, which matches once the colon is removed.
                        String timezoneId = "GMT" + timezoneOffset;
                        timezone = TimeZone.getTimeZone(timezoneId);
                        String act = timezone.getID();
                        String cur = act.replace(":", "");
                        if (!act.equals(timezoneId) && !cur.equals(timezoneId)) {
                            throw new IndexOutOfBoundsException("Mismatching time zone indicator: " + timezoneId + " given, resolves to " + timezone.getID());
                        }
                    }
                } else {
                    throw new IndexOutOfBoundsException("Invalid time zone indicator '" + timezoneIndicator + "'");
                }
                Calendar calendar = new GregorianCalendar(timezone);
                // Non-lenient mode makes getTime throw for out-of-range fields such as month 13 or
                // minute 75, and the catch below converts that error.
                calendar.setLenient(false);
                calendar.set(Calendar.YEAR, year);
                // Calendar months are zero-based, hence the minus one.
                calendar.set(Calendar.MONTH, month - 1);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, second);
                calendar.set(Calendar.MILLISECOND, millisecond);
                date = calendar.getTime();
            }
        } catch (IndexOutOfBoundsException | IllegalArgumentException e) {
            // Wraps the cause so that JSON adapters see a data error naming the rejected string.
            throw new JsonDataException("Not an RFC 3339 date: " + rfcDate, e);
        }
        return date;
    }

}
