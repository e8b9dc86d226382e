package analytics

import com.obnomex.plugin.lorrovia.LorroviaAnalyticsData

/**
 * The custom data sent with a Lorrovia event: each field under its JSON name, the null ones left
 * out rather than sent as null.
 */
internal fun LorroviaAnalyticsData.toMap(): Map<String, Any> = buildMap {
    put("pageView", pageView)
    put("entityName", entityName)
    userId?.let { put("userId", it) }
    put("contentId", contentId)
    put("entityType", entityType)
    tier?.let { put("tier", it) }
    put("subscriptionState", subscriptionState)
    customSegmentId?.let { put("customSegmentId", it) }
    put("continueWatching", continueWatching)
}
