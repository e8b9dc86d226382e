package fr.m6.m6replay.feature.splash.domain.usecase

import android.net.Uri
import app.config.ConfigStore
import app.folder2.MediaItem2
import app.folder2.MediaItemTransformer
import fr.m6.m6replay.helper.UpdateResult
import fr.m6.m6replay.common.usecase.NoParamUseCase

/**
 * Supplies an UpdateResult: the updater manager checks the installed version against the update*
 * keys of the config store.
 */
class CheckUpdateUseCase(
    private val updaterManager: MediaItemTransformer,
    val config: ConfigStore,
) : NoParamUseCase<UpdateResult> {

    /**
     * The config is read at each call, so a newer config is seen by the next check. The
     * descriptor's members carry the update keys in the order the updater reads them: id is the
     * frequency, size the latest version, duration the minimum version, rank the minimum OS.
     */
    override fun execute(): UpdateResult = updaterManager.transform(object : MediaItem2 {
        override val id: Int = config.getInt("updateFrequency")
        override val title: String? = config.getString("updateBlockedMessage")
        override val subtitle: String? = config.getString("updateMessage")
        override val duration: Long = config.getLong("updateMinimumVersion")
        override val uri: Uri? = config.getString("updateStoreUrl").takeIf { it.isNotEmpty() }?.let(Uri::parse)
        override val imageUrl: String? = config.getString("updateBlockedTitle")
        override val size: Long = config.getLong("updateLatestVersion")
        override val description: String? = config.getString("updateTitle")
        override val rank: Int = config.getInt("updateMinimumOsVersionToUpdate")
    })
}
