/*
 * Maps platform codes 1 to 3 and shape codes 1 and 2 to their names, throwing NullPointerException
 * for any other code, and adds a list hash helper.
 */
package app.util3;

import java.util.List;

public final class PlatformUtils {
    public static StringBuilder newStringBuilder(char c) {
        return new StringBuilder().append(c);
    }

    public static String platformName(int platform) {
        if (platform == 1) {
            return "android";
        }
        if (platform == 2) {
            return "ios";
        }
        if (platform != 3) {
            throw null;
        }
        return "web";
    }

    public static String shapeName(int shape) {
        if (shape == 1) {
            return "rectangle";
        }
        if (shape != 2) {
            throw null;
        }
        return "ellipse";
    }

    /**
     * Adds offset to the list's hash code before multiplying, with int overflow wrapping; hash 10,
     * offset 1 and factor 31 give 341.
     */
    public static int hashCombine(List<?> list, int offset, int factor) {
        return (list.hashCode() + offset) * factor;
    }
}
