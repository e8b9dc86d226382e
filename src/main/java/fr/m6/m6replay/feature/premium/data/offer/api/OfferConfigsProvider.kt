package fr.m6.m6replay.feature.premium.data.offer.api

import android.content.Context

import bf.c_2

import fr.m6.m6replay.feature.layout.adapter.ColorJsonAdapter
import fr.m6.m6replay.feature.premium.data.offer.model.OfferConfig
import fr.m6.m6replay.provider.BundleProvider

import app.offers.config.OfferConfigsLoader

import t10.a_2

import ze.d0_2
import ze.h0_2
import ze.r_2

class OfferConfigsProvider(val context: Context) {
    val configType =
        h0_2.e(
            List::class.java,
            OfferConfig::class.java
        ) as c_2.b_2
    /**
     * ColorJsonAdapter is added to the builder before the List<OfferConfig> adapter is created.
     */
    val configsAdapter: r_2<List<OfferConfig>> =
        d0_2(d0_2.a_2().apply { a(ColorJsonAdapter()) }).b(configType)

    // Loaded once the bundle is available, empty on error
    val configs = a_2(
        o10.t_2(
            BundleProvider.loaderInstance,
            OfferConfigsLoader(this),
            null
        ).y(emptyMap())
    )
}
