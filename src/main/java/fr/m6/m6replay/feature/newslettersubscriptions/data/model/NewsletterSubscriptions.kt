/*
 * Wraps the list of newsletter subscriptions found under the newsletters name.
 */
package fr.m6.m6replay.feature.newslettersubscriptions.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewsletterSubscriptions(
    @Json(name = "newsletters")
    val newsletters: List<NewsletterSubscription>
)
