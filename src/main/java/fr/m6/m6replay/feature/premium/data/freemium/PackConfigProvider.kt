package fr.m6.m6replay.feature.premium.data.freemium

import android.content.Context
import fr.m6.m6replay.feature.premium.data.freemium.model.PackConfig
import fr.m6.m6replay.provider.BundleProvider
import g10.t_2
import t10.a_2

/**
 * The pack config is created once per provider instance, and every read of packConfigs returns
 * that same instance.
 */
class PackConfigProvider(private val context: Context) {
    // Packs are read once the bundle is available and cached; a failure falls back to an empty map
    private val packConfigsSingle: a_2<Map<Int, PackConfig>> = a_2(
        o10.t_2<Map<Int, PackConfig>>(BundleProvider.loaderInstance, {
            PackConfigReader().readJson(context)
        }, null).y(emptyMap())
    )

    val packConfigs: t_2<Map<Int, PackConfig>>
        get() = packConfigsSingle
}
