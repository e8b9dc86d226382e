/*
 * Models one consent choice as its type, whether it was accepted, and the form in which it was
 * given. Each consent type has two spellings: the upper-case Moshi @Json name, used when the type
 * is read or written as JSON, and the lower-case value, which ConsentPayloadFactory uses as the
 * payload key.
 */
package com.obnomex.feature.consent.common.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Data class used to save consent details.
 *
 * @param consent : true if user has accepted the consent
 */
@JsonClass(generateAdapter = true)
data class ConsentDetails(
    val type: ConsentType,
    val consent: Boolean,
    val form: ConsentForm
) {
    @JsonClass(generateAdapter = false)
    enum class ConsentType(val value: String) {
        @Json(name = "AD_TARGETING")
        AD_TARGETING("adtargeting"),

        @Json(name = "ANALYTICS")
        ANALYTICS("analytics"),

        @Json(name = "PERSONALIZATION")
        PERSONALIZATION("personalization"),

        @Json(name = "PERSONALIZED_COMMUNICATION")
        PERSONALIZED_COMMUNICATION("personalizedcommunication"),

        @Json(name = "MULTIDEVICE_MATCHING")
        MULTIDEVICE_MATCHING("multidevicematching"),

        @Json(name = "AD_TARGETING_DATA_SHARING")
        AD_TARGETING_DATA_SHARING("adtargetingdatasharing");

        companion object {
            fun fromValue(value: String): ConsentType {
                // Matches only the lower-case value, so "analytics" gives ANALYTICS, while the
                // JSON name "ANALYTICS" or any other unmatched string throws
                // IllegalArgumentException.
                return ConsentType.values().firstOrNull { it.value == value } ?: throw IllegalArgumentException("unknown consent type: $value")
            }
        }
    }

    enum class ConsentForm(val label: String) {
        EXPLICIT("explicit"),
        IMPLICIT("implicit"),
        NOT_SET("not set")
    }
}
