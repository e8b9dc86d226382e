package fr.m6.m6replay.feature.premium.data.api

import android.content.Context
import fr.m6.m6replay.media.downloadAndParse
import fr.m6.m6replay.model.premium.PackConfig
import fr.m6.m6replay.parser.inapp.PacksConfigParser
import fr.m6.m6replay.provider.BundleProvider
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * The packs' configurations (by pack id) that LegacyPremiumServer joins to the premium packs,
 * read from the bundle's json/packs_config.json once the bundle is in place. The freemium
 * PackConfigProvider does the same for the freemium offers' model.
 */
class PackConfigProvider(private val context: Context) {
    // Read once and cached; a failure falls back to an empty map
    private val packConfigsSingle: Single<Map<Int, PackConfig>> = Single.fromCallable {
        BundleProvider.loaderInstance.toSingle {
            downloadAndParse(context, BundleProvider.buildContentUri("json/packs_config.json"), PacksConfigParser())!!
        }.blockingGet()
    }.subscribeOn(Schedulers.io()).onErrorReturnItem(emptyMap()).cache()

    val packConfigs: Single<Map<Int, PackConfig>>
        get() = packConfigsSingle
}
