/*
 * Makes GelfConfig injectable by binding it to GelfConfigProvider, which builds the config from
 * current configuration and device values.
 */
package fr.m6.m6replay.analytics.gelf.inject

import app.config.ConfigStore
import app.policy.DeviceInfo
import fr.m6.m6replay.common.inject.annotation.CustomerName
import logging.gelf.GelfConfig
import javax.inject.Inject
import javax.inject.Provider
import toothpick.config.Module

class GelfModule : Module() {
    init {
        val gelfConfig = GelfConfigProvider::class.java
        bind(GelfConfig::class.java).toProvider(gelfConfig)
    }

    class GelfConfigProvider @Inject constructor(
        private val config: ConfigStore,
        @param:CustomerName private val customerName: String,
        private val appManager: DeviceInfo
    ) : Provider<GelfConfig> {
        /**
         * The first argument joins customer name and platform code with a dot, so "cust" and "tv"
         * give "cust.tv". The base URL is read from the "gelfBaseUrl" config key.
         */
        override fun get(): GelfConfig {
            return GelfConfig(
                customerName + "." + appManager.rating.platformCode,
                config.getString("gelfBaseUrl")
            )
        }
    }
}
