package fr.m6.m6replay.common.inject

import fr.m6.m6replay.feature.cast.restriction.CastRestrictionManager
import fr.m6.m6replay.feature.cast.restriction.DefaultCastRestrictionManager

import toothpick.config.Module

class DefaultCastRestrictionManagerModule : Module() {
    init {
        // One DefaultCastRestrictionManager per scope serves every CastRestrictionManager
        // injection.
        bind(CastRestrictionManager::class.java).to(DefaultCastRestrictionManager::class.java).singleton()
    }
}
