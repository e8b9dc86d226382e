/*
 * Answers each UpdateConfig query by reading one fixed key from the use case's config, e.g.
 * getMinimumVersion reads updateMinimumVersion as a Long. Values are read again on every call, and
 * getStoreUri parses the updateStoreUrl string into a Uri.
 */
package splash

import android.net.Uri

import fr.m6.m6replay.feature.splash.domain.usecase.CheckUpdateUseCase

import update.UpdateConfig

internal class UpdateInfo(val useCase: CheckUpdateUseCase) : UpdateConfig {
    override fun getUpdateFrequency() = useCase.config.getInt("updateFrequency")
    override fun getBlockedTitle() = useCase.config.getString("updateBlockedTitle")
    override fun getUpdateTitle() = useCase.config.getString("updateTitle")
    override fun getMinimumVersion() = useCase.config.getLong("updateMinimumVersion")
    override fun getBlockedMessage() = useCase.config.getString("updateBlockedMessage")
    override fun getLatestVersion() = useCase.config.getLong("updateLatestVersion")
    override fun getUpdateMessage() = useCase.config.getString("updateMessage")
    override fun getStoreUri(): Uri = Uri.parse(useCase.config.get("updateStoreUrl"))
    override fun getMinimumOsVersion() = useCase.config.getInt("updateMinimumOsVersionToUpdate")
}
