/*
 * Small string and integer helpers, including a pair that maps alignment codes 1, 2 and 3 to
 * gravity values and to the names start, end and center.
 */
package app.util3;

public final class GravityUtils {
    public static String concatWithInts(String prefix, int first, String separator, int second) {
        return prefix + first + separator + second;
    }

    public static String appendAll(StringBuilder sb, String first, String second, String third) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        return sb.toString();
    }

    public static int addFlagBit(int flags) {
        // The zero ORs change nothing, so the result is flags | 128; for example, 3 gives 131.
        return flags | 0 | 0 | 0 | 128;
    }

    /**
     * Any code other than 1, 2 or 3 throws a NullPointerException from throw null, as gravityName
     * does.
     */
    public static int toGravity(int alignment) {
        if (alignment == 1) {
            return 8388611;
        }
        if (alignment == 2) {
            return 8388613;
        }
        if (alignment != 3) {
            throw null;
        }
        return 1;
    }

    public static String gravityName(int alignment) {
        if (alignment == 1) {
            return "start";
        }
        if (alignment == 2) {
            return "end";
        }
        if (alignment != 3) {
            throw null;
        }
        return "center";
    }
}
