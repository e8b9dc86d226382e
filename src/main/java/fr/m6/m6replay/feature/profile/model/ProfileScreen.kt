/*
 * Lists the profile screens a field may appear on, each bound by Moshi to the snake_case name used
 * in the JSON.
 */
package fr.m6.m6replay.feature.profile.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ProfileScreen {
    @Json(name = "register")
    REGISTER,
    @Json(name = "account_information")
    ACCOUNT_INFORMATION,
    @Json(name = "communication")
    COMMUNICATION,
    @Json(name = "offers")
    OFFERS,
    @Json(name = "change_offer")
    CHANGE_OFFER,
    @Json(name = "account_consent")
    ACCOUNT_CONSENT,
}
