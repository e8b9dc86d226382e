/*
 * Exposes a ChromecastCatalogFeature built from config and an AlwaysEnabledCastRestrictionManager,
 * and forwards both start and observeVisible to it unchanged.
 */
package fr.m6.m6replay.feature.cast.restriction

import android.content.Context
import app.cast.CastRestriction
import app.cast3.CastFeature
import app.cast3.ChromecastCatalogFeature
import app.config.ConfigStore
import io.reactivex.rxjava3.core.Observable

class DefaultCastRestrictionManager(context: Context, config: ConfigStore) : CastFeature {

    /**
     * Built once per instance, so the inner manager reads the receiver ID when this object is
     * constructed.
     */
    val restrictionManager = ChromecastCatalogFeature(
            config,
            AlwaysEnabledCastRestrictionManager(context)
    )

    override fun start(context: Context) {
        restrictionManager.start(context)
    }

    override fun observeVisible(): Observable<CastRestriction> {
        return restrictionManager.observeVisible()
    }

}
