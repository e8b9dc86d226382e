/*
 * Models one consent decision: which purpose it covers, whether the user agreed, and how that
 * choice was given. Each purpose has two spellings. One is the JSON name that Moshi reads and
 * writes. The other is a lowercase value that fromValue maps back to the constant, throwing for
 * anything unmatched.
 */
package fr.m6.m6replay.feature.consent.common.model

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

data class ConsentDetails(
    val type: Type,
    val consent: Boolean,
    val form: Form
) {
    @JsonClass(generateAdapter = false)
    enum class Type(private val value: String) {
        @Json(name = "AD_TARGETING")
        AD_TARGETING("adtargeting"),

        @Json(name = "ANALYTICS")
        ANALYTICS("analytics"),

        @Json(name = "PERSONALIZATION")
        PERSONALIZATION("personalization"),

        @Json(name = "PERSONALIZED_COMMUNICATION")
        PERSONALIZED_COMMUNICATION("personalizedcommunication"),

        @Json(name = "MULTIDEVICE_MATCHING")
        MULTIDEVICE_MATCHING("multidevicematching");

        fun getValue() = value

        companion object {
            /**
             * Matching is exact and case-sensitive, so "ANALYTICS" throws while "analytics"
             * returns ANALYTICS.
             */
            fun fromValue(value: String) = values()
                .find { it.getValue() == value }
                ?: throw IllegalArgumentException("unknown consent type: $value")
        }
    }

    enum class Form(val value: String) {
        EXPLICIT("explicit"),
        IMPLICIT("implicit"),
        NOT_SET("not set"),
    }
}
