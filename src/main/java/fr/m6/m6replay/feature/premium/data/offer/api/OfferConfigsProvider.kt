/*
 * Provides offer configs as a cached Single loaded through OfferConfigsLoader from the bundle
 * loader. The configs adapter parses lists of OfferConfig and has ColorJsonAdapter registered.
 */
package fr.m6.m6replay.feature.premium.data.offer.api

import android.content.Context

import com.squareup.moshi.internal.Util

import fr.m6.m6replay.feature.layout.adapter.ColorJsonAdapter
import fr.m6.m6replay.feature.premium.data.offer.model.OfferConfig
import fr.m6.m6replay.provider.BundleProvider

import app.offers.config.OfferConfigsLoader


import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter

class OfferConfigsProvider(val context: Context) {
    val configType =
        Types.newParameterizedType(
            List::class.java,
            OfferConfig::class.java
        ) as Util.ParameterizedTypeImpl
    val configsAdapter: JsonAdapter<List<OfferConfig>> =
        Moshi.Builder().apply { add(ColorJsonAdapter()) }.build().adapter(configType)

    // Loaded once the bundle is available, empty on error
    val configs = BundleProvider.loaderInstance.toSingle(OfferConfigsLoader(this))
        .onErrorReturnItem(emptyMap()).cache()
}
