/*
 * Holds the paywall texts and common offer features parsed from the bundle strings JSON; only the
 * subtitle may be null or absent.
 */
package fr.m6.m6replay.component.bundle.domain.usecase

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BundleStrings(
        @Json(name = "payWall_claim_title")
        val payWallClaimTitle: String,

        @Json(name = "payWall_claim_subtitle")
        val payWallClaimSubtitle: String?,

        @Json(name = "offers_commonFeatures_list")
        val offersCommonFeatures: List<String>,
)
