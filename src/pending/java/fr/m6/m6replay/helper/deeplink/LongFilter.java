/*
 * Accepts a deep link only if the selected parameters parse as Java long values. With no names
 * given, every parameter is checked; otherwise only the named ones are checked, and named keys
 * that are absent from the map are not required.
 */
package fr.m6.m6replay.helper.deeplink;

import android.net.Uri;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class LongFilter implements DeepLinkMatcher.Filter {
    public Set<String> mParameters;

    public LongFilter() {
        mParameters = null;
    }

    public LongFilter(String... parameters) {
        mParameters = new HashSet<>(Arrays.asList(parameters));
    }

    @Override
    public boolean filter(Uri uri, Map<String, String> parameters) {
        for (Map.Entry<String, String> current : parameters.entrySet()) {
            // Example: {"id":"42","slug":"abc"} passes with LongFilter("id") but fails with
            // LongFilter(), because "abc" is then checked.
            if (mParameters == null || mParameters.contains(current.getKey())) {
                try {
                    Long.parseLong(current.getValue());
                } catch (NumberFormatException e) {
                    return false;
                }
            }
        }
        return true;
    }
}
