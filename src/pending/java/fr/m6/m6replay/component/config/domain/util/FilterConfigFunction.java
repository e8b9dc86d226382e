/*
 * Reduces a flat configuration map whose keys carry an environment-and-platform prefix to plain
 * keys, keeping the most specific value for each. It first collects the suffix of every key that
 * starts with one of four prefixes, dropping keys that match none. It then looks each suffix up
 * under the prefixes in priority order and keeps the first value it finds.
 */
package fr.m6.m6replay.component.config.domain.util;

import fr.m6.m6replay.manager.AppManager;

import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class FilterConfigFunction implements Function<Map<String, String>, Map<String, String>> {

    public final AppManager mAppManager;

    public FilterConfigFunction(AppManager appManager) {
        mAppManager = appManager;
    }

    @Override
    public Map<String, String> apply(Map<String, String> flatConfig) throws Exception {
        // The platform prefix decides which platform-specific entries qualify; entries for other
        // platforms match only the "all" forms or none.
        String platformPrefix = mAppManager.mPlatform.prefix;
        // Ordered by priority, highest is first
        String[] contextPrefixes = new String[]{
                String.format("%s_%s_", "prod", platformPrefix),
                String.format("all_%s_", platformPrefix),
                String.format("%s_all_", "prod"),
                "all_all_"
        };

        Map<String, String> customizerConfig = new HashMap<>();

        HashSet<String> remainingKeys = new HashSet<>();
        for (String key : flatConfig.keySet()) {
            String strippedKey = null;

            // Only the first matching prefix strips the key, but any match is enough to collect
            // the suffix, because priority is applied again in the second pass.
            for (String contextPrefix : contextPrefixes) {
                if (key.startsWith(contextPrefix)) {
                    if (key.length() > contextPrefix.length()) {
                        strippedKey = key.substring(contextPrefix.length());
                    } else {
                        // A key equal to a bare prefix yields the empty suffix.
                        strippedKey = "";
                    }
                    break;
                }
            }

            if (strippedKey != null) {
                remainingKeys.add(strippedKey);
            }
        }

        // Now take the most specific value for each key
        for (String remainingKey : remainingKeys) {
            String value;
            for (String contextPrefix : contextPrefixes) {
                // Example with platform prefix "tv": keys prod_tv_x=1, all_all_x=2 and all_all_y=3
                // give x=1 and y=3.
                value = flatConfig.get(String.format("%s%s", contextPrefix, remainingKey));
                if (value != null) {
                    customizerConfig.put(remainingKey, value);
                    break;
                }
            }
        }

        return customizerConfig;
    }
}
