/*
 * Lists the form flows. Moshi reads each flow by its @Json name, while the repository matches the
 * separate alias: for example, "register" versus "registration".
 */
package fr.m6.m6replay.feature.fields.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class FormFlow(val alias: String) {

    @Json(name = "register")
    REGISTRATION("registration"),

    @Json(name = "account_information")
    ACCOUNT_INFORMATION("account_information"),

    @Json(name = "communication")
    COMMUNICATION("communication"),

    @Json(name = "offers")
    OFFERS("offers"),

    /**
     * OFFER_CHANGE has no branch in the repository's alias match.
     */
    @Json(name = "change_offer")
    OFFER_CHANGE("offer_change"),
}
