/*
 * Turns the "multiProfile" config string into ProfileFeatureConfig; only the exact string "1"
 * enables it, so "true" or "01" give false.
 */
package fr.m6.m6replay.common.inject

import app.config.ConfigStore
import javax.inject.Inject
import javax.inject.Provider
import app.profile2.ProfileFeatureConfig

class ProfileFeatureConfigProvider @Inject constructor(private val config: ConfigStore) : Provider<ProfileFeatureConfig> {
    override fun get(): ProfileFeatureConfig =
        ProfileFeatureConfig(config.getString("multiProfile") == "1")
}
