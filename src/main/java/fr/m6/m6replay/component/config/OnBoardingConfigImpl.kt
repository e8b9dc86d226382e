/*
 * Answers each FeatureFlags property from a boolean or integer app resource that is read anew on
 * every access; no value is cached and no remote config is consulted.
 */
package fr.m6.m6replay.component.config

import android.content.Context
import app.config3.FeatureFlags
import fr.evradex.app.R

class OnBoardingConfigImpl(
        private val context: Context,
) : FeatureFlags {
    override val isForced: Boolean get() {
        return context.resources.getBoolean(R.bool.has_incremental_offers)
    }

    override val isCustomizable: Boolean get() {
        return context.resources.getBoolean(R.bool.can_subscribe)
    }

    override val isCached: Boolean get() {
        return context.resources.getBoolean(R.bool.interests_selector_enabled)
    }

    override val version: Int get() {
        return context.resources.getInteger(R.integer.age_required_to_register)
    }
}
