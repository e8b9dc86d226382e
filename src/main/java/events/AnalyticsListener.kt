/*
 * Declares two callbacks whose string arguments are all nullable, so implementers must accept null
 * for each.
 */
package events

public interface AnalyticsListener {
    public fun onSessionEvent(action: String?, category: String?, campaign: String?, campaignId: String?, dim1: String?, dim35: String?)
    public fun onEvent(dim35: String?, quartile: String?, timeSeek: String?, timeTotalMs: String?, mediaType: String?)
}
