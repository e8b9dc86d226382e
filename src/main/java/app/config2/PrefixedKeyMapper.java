/*
 * Builds a map of settings for the device's platform from keys that carry an environment and
 * platform prefix. The first pass collects, for each key, the suffix after the first prefix it
 * starts with; keys matching no prefix are dropped. The second pass looks each suffix up under the
 * four prefixes in order and keeps the first non-null value.
 */
package app.config2;

import io.reactivex.rxjava3.functions.Function;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import app.policy.DeviceInfo;

/**
 * Strips the environment prefixes from the keys; for each remaining key the value under the
 * first prefix of the list that has one is kept.
 */
public final class PrefixedKeyMapper implements Function<Map<String, String>, Map<String, String>> {
    public final DeviceInfo source;

    public PrefixedKeyMapper(DeviceInfo deviceInfo) {
        this.source = deviceInfo;
    }

    @Override
    public final Map<String, String> apply(Map<String, String> map) {
        HashMap<String, String> result = new HashMap<>();
        String code = this.source.rating.getPlatformCode();
        String[] prefixes = {String.format("%s_%s_", "prod", code), String.format("all_%s_", code),
                String.format("%s_all_", "prod"), "all_all_"};
        HashSet<String> suffixes = new HashSet<>();
        for (String key : map.keySet()) {
            String suffix = null;
            for (int i = 0; i < 4; i++) {
                String prefix = prefixes[i];
                if (key.startsWith(prefix)) {
                    // A key equal to its prefix gives an empty suffix.
                    suffix = key.length() > prefix.length() ? key.substring(prefix.length()) : "";
                    break;
                }
            }
            if (suffix != null) {
                suffixes.add(suffix);
            }
        }
        for (String suffix : suffixes) {
            for (int i = 0; i < 4; i++) {
                // Example with platform code c: if both "prod_all_x" and "all_c_x" exist, x takes
                // the "all_c_x" value, because that prefix comes second and "prod_all_" comes
                // third.
                String value = map.get(String.format("%s%s", prefixes[i], suffix));
                if (value != null) {
                    result.put(suffix, value);
                    break;
                }
            }
        }
        return result;
    }
}
