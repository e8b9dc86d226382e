/*
 * Makes DefaultCastRestrictionManager the implementation handed out for CastFeature in any scope
 * that installs this module.
 */
package fr.m6.m6replay.common.inject

import app.cast3.CastFeature
import fr.m6.m6replay.feature.cast.restriction.DefaultCastRestrictionManager

import toothpick.config.Module

class DefaultCastRestrictionManagerModule : Module() {
    init {
        // One DefaultCastRestrictionManager per scope serves every CastFeature
        // injection.
        bind(CastFeature::class.java).to(DefaultCastRestrictionManager::class.java).singleton()
    }
}
