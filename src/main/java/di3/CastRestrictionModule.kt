/*
 * Toothpick module that binds CastFeature to DefaultCastRestrictionManager, with one shared
 * instance in the scope holding it.
 */
package di3

import app.cast3.CastFeature
import fr.m6.m6replay.feature.cast.restriction.DefaultCastRestrictionManager
import toothpick.config.Module

class CastRestrictionModule: Module() {
    init{
        bind(CastFeature::class.java).to(DefaultCastRestrictionManager::class.java).singleton()
    }
}
