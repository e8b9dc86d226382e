/*
 * Wraps an AlwaysEnabledCastRestrictionManager in a CastEnabledFeature with config and returns
 * that wrapper's visibility stream.
 */
package fr.m6.m6replay.feature.cast.restriction

import android.content.Context
import app.cast.CastRestriction
import app.cast3.CastEnabledFeature
import app.cast3.CastFeature
import app.config.ConfigStore
import io.reactivex.rxjava3.core.Observable

class LegacyCastRestrictionManager(context: Context, config: ConfigStore) : CastFeature {

    val restrictionManager = CastEnabledFeature(
        config,
        AlwaysEnabledCastRestrictionManager(context)
    )

    override fun start(context: Context) {
        // Starts the wrapper's delegate rather than the wrapper itself, unlike the default
        // manager's start.
        restrictionManager.delegate.start(context)
    }

    override fun observeVisible(): Observable<CastRestriction> {
        return restrictionManager.observeVisible()
    }

}
