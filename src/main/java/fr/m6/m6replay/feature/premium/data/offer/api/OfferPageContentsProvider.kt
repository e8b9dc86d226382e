/*
 * Turns the "premiumPageContents" config string into a map of OfferPageContent keyed by string.
 * The parse uses Moshi with RatioJsonAdapter registered.
 */
package fr.m6.m6replay.feature.premium.data.offer.api

import fr.m6.m6replay.feature.layout.adapter.RatioJsonAdapter
import fr.m6.m6replay.feature.premium.data.offer.model.OfferPageContent

import app.config.ConfigStore

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter

class OfferPageContentsProvider(val config: ConfigStore) {

    val pageContentsAdapter: JsonAdapter<Map<String, OfferPageContent>> = Moshi.Builder().apply {
        add(RatioJsonAdapter())
    }.build().adapter(Types.newParameterizedType(Map::class.java, String::class.java, OfferPageContent::class.java))

    val pageContents: Map<String, OfferPageContent>
        get() = config.getString("premiumPageContents").let(pageContentsAdapter::fromJson).orEmpty()

}
