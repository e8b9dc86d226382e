/*
 * Pairs a newsletter code with its subscribed flag. inverted is ignored by Moshi, so JSON never
 * fills it and it stays null.
 */
package fr.m6.m6replay.feature.newslettersubscriptions.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewsletterSubscription(
    @Json(name = "code")
    val code: NewsletterSubscriptionCode,
    @Json(name = "subscribed")
    val subscribed: Boolean,
    @field:Json(ignore = true)
    val inverted: Boolean? = null
)
