/*
 * Reads the supported profile types from the supportedProfileTypes config array on each access,
 * matching entries to Profile.Type aliases and dropping unknown ones. Only a null result from the
 * helper falls back to ADULT and KID; an array with no known aliases yields an empty list.
 */
package fr.m6.m6replay.feature.settings.profiles.domain

import app.config.ConfigStore
import fr.m6.m6replay.feature.profiles.data.model.Profile
import profiletype.ProfileTypesProvider
import app.support.AppHelpers

class ConfigGetSupportedProfileTypes(private val config: ConfigStore) : ProfileTypesProvider {
    companion object {
        private val defaultProfileTypes = listOf(Profile.Type.ADULT, Profile.Type.KID)
    }

    override val types: List<Profile.Type>
        get() = AppHelpers.jsonArrayToSet(config.getJsonArray("supportedProfileTypes"))
            ?.mapNotNull { type -> Profile.Type.values().find { type == it.alias } }
            ?: defaultProfileTypes
}
