/*
 * Holds campaign fields, of which only targetingOptions is mutable; schemaVersion is fixed at 1 in
 * the body, so equals and copy ignore it.
 */
package app.campaign

import banner.BannerPosition

internal data class CampaignModel(
    val campaignId: String,
    val campaignStatus: String,
    val campaignTimesShown: Int,
    val targetingId: String,
    val campaignFormId: String,
    val createdAt: String,
    val lastModified: String,
    val bannerPosition: BannerPosition,
    var targetingOptions: TargetingOptionsModel?
) {
    val schemaVersion = 1
}
