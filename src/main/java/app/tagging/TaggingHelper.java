package app.tagging;

import kotlin.Pair;

import fr.m6.m6replay.analytics.newrelic.NewRelicTaggingPlan;

import com.urbanairship.json.JsonMap;

import kotlin.collections.MapsKt;

/**
 * Utility class for tagging
 *
 */
public final class TaggingHelper {
    // region: Public methods

    /**
     * Retrieve the value with a given key from config and appends it to the given string builder
     *
     * @param config Config object
     * @param key    Config key to search in
     * @param sb     String builder in which to append config value
     * @return Appended string
     */
    public static String appendConfigString(JsonMap config, String key, StringBuilder sb) {
        sb.append(config.opt(key));
        return sb.toString();
    }

    /**
     * Reports an event with the given identifier to the tagging plan, passing widgetName and origin as a pair
     *
     * @param widgetName First value of the pair
     * @param origin     Second value of the pair
     * @param plan       Tagging plan receiving the event
     * @param identifier Event identifier
     */
    public static void addTaggingAttribute(String widgetName, String origin, NewRelicTaggingPlan plan, final String identifier) {
        plan.trackEvent(identifier, MapsKt.mapOf(new Pair<>(widgetName, origin)));
    }

    /**
     * Returns the "ignore_safe_area" flag of the config, false when absent
     *
     * @param config Config object
     * @return Whether safe area is ignored
     */
    public static boolean isIgnoreSafeArea(JsonMap config) {
        return config.opt("ignore_safe_area").getBoolean(false);
    }

    // endregion


}
