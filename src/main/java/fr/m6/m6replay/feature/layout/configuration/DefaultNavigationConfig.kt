/*
 * Reports itself available only when the config store returns exactly 1 for its integer flag.
 */
package fr.m6.m6replay.feature.layout.configuration

import app.config.ConfigStore
import app.target.Availability

class DefaultNavigationConfig(private val config: ConfigStore) : Availability {

    override fun isAvailable(): Boolean {
        return config.getIntValue("handlePlayerTargetInCatalogOn") == 1
    }
}
