/*
 * Small static helpers for deep-link route setup, for combining a hash, and for turning a number
 * into a mode name.
 */
package app.deeplink;

import fr.m6.m6replay.helper.deeplink.DeepLinkMatcher;

import java.util.Set;

public final class DeepLinkUtils {

    public static final StringBuilder reportAndReset(StringBuilder path, DeepLinkMatcher.RouteBuilder routeBuilder, String go, Class target, DeepLinkMatcher.UriFilter filters) {
        routeBuilder.addRoute(go, path.toString(), target, filters);

        // The passed builder is not cleared, so callers must continue with the returned empty one.
        return new StringBuilder();
    }
    public static int combineHash(Set<String> paths, int i, int multiplier) {
        int result = paths.hashCode();
        return (result + i) * multiplier;
    }
    public static String modeName(int value) {

        // Values other than 1 or 2 return the text "null", not a null reference.
        String nameString = "null";

        if (value != 1) {
            if (value == 2) {
                nameString = "LINEAR";
            }
        } else {
            nameString = "EXPONENTIAL";
        }
        return nameString;
    }
}
