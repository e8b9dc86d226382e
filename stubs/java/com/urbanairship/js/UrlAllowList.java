// Stand-in for the Urban Airship SDK's UrlAllowList: the URL patterns from the config's allow list
// ("*" or patterns such as "https://*.example.com/*"), checked per scope.
package com.urbanairship.js;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class UrlAllowList {
    public static final int SCOPE_JAVASCRIPT_INTERFACE = 1;
    public static final int SCOPE_OPEN_URL = 1 << 1;
    public static final int SCOPE_ALL = SCOPE_JAVASCRIPT_INTERFACE | SCOPE_OPEN_URL;

    private final List<Pattern> mPatterns = new ArrayList<>();
    private final List<Integer> mScopes = new ArrayList<>();

    public UrlAllowList(List<String> patterns) {
        for (String pattern : patterns) {
            addEntry(pattern, SCOPE_ALL);
        }
    }

    /**
     * Any non-null pattern is accepted in this stub, with * as the only wildcard, whereas the real
     * UrlAllowList rejects malformed patterns and returns false.
     */
    public synchronized boolean addEntry(String pattern, int scope) {
        if (pattern == null) {
            return false;
        }
        StringBuilder regex = new StringBuilder();
        for (char c : pattern.toCharArray()) {
            regex.append(c == '*' ? ".*" : Pattern.quote(String.valueOf(c)));
        }
        mPatterns.add(Pattern.compile(regex.toString()));
        mScopes.add(scope);
        return true;
    }

    public synchronized boolean isAllowed(String url, int scope) {
        if (url == null) {
            return false;
        }
        for (int i = 0; i < mPatterns.size(); i++) {
            if ((mScopes.get(i) & scope) == scope && mPatterns.get(i).matcher(url).matches()) {
                return true;
            }
        }
        return false;
    }
}
