package fr.m6.m6replay.feature.premium.data.offer.api

import fr.m6.m6replay.feature.layout.adapter.RatioJsonAdapter
import fr.m6.m6replay.feature.premium.data.offer.model.OfferPageContent

import app.config.ConfigStore

import ze.d0_2
import ze.h0_2
import ze.r_2

class OfferPageContentsProvider(val config: ConfigStore) {

    val pageContentsAdapter: r_2<Map<String, OfferPageContent>> = d0_2(d0_2.a_2().apply {
        a(RatioJsonAdapter())
    }).b(h0_2.e(Map::class.java, String::class.java, OfferPageContent::class.java))

    /**
     * Read from config again on every access, with no caching. A null parse result becomes an
     * empty map. Keys are matched against Offer.product.
     */
    val pageContents: Map<String, OfferPageContent>
        get() = config.getString("premiumPageContents").let(pageContentsAdapter::fromJson).orEmpty()

}
