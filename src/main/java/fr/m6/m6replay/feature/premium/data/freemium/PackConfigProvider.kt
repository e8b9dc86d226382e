package fr.m6.m6replay.feature.premium.data.freemium

import android.content.Context
import app.data.ApiClient
import app.premium.json.PackConfigJsonAdapter
import fr.m6.m6replay.feature.premium.data.freemium.model.PackConfig
import fr.m6.m6replay.provider.BundleProvider
import io.reactivex.rxjava3.core.Single

/**
 * The pack config is created once per provider instance, and every read of packConfigs returns
 * that same instance.
 */
class PackConfigProvider(val context: Context) {
    // Packs are read once the bundle is available and cached; a failure falls back to an empty map
    private val packConfigsSingle: Single<Map<Int, PackConfig>> = BundleProvider.loaderInstance.toSingle<Map<Int, PackConfig>> {
            ApiClient.parseFromUri(context, BundleProvider.buildContentUri("json/packs_config.json"), PackConfigJsonAdapter())!!
        }.onErrorReturnItem(emptyMap()).cache()

    val packConfigs: Single<Map<Int, PackConfig>>
        get() = packConfigsSingle
}
