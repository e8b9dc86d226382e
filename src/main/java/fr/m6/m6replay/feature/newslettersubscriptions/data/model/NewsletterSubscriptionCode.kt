/*
 * Names each newsletter kind with the same string as both its JSON name and its value.
 */
package fr.m6.m6replay.feature.newslettersubscriptions.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class NewsletterSubscriptionCode(val value: String) {
    @Json(name = "main")
    MAIN("main"),

    @Json(name = "partners")
    PARTNERS("partners");

    companion object
}
