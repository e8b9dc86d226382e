/*
 * Reads the "monetizationModel" config string: only the exact value "premium" selects PREMIUM, and
 * any other value falls back to ADS.
 */
package fr.m6.m6replay.component.monetization

import app.config.ConfigStore
import monetization.MonetizationProvider

class ConfigMonetizationModelProvider(private val config: ConfigStore) : MonetizationProvider {

    override fun getMonetizationModel(): MonetizationModel {
        return when (config.getStringValue("monetizationModel")) {
            "premium" -> MonetizationModel.PREMIUM
            else -> MonetizationModel.ADS
        }
    }
}
