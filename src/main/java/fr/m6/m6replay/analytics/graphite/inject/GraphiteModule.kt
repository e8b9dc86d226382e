/*
 * Registers a Toothpick binding so GraphiteConfig comes from GraphiteConfigProvider, which
 * combines the customer name, the device rating's platform code and a base URL read from the
 * config store.
 */
package fr.m6.m6replay.analytics.graphite.inject

import app.config.ConfigStore
import fr.m6.m6replay.common.inject.annotation.CustomerName
import graphite.GraphiteConfig
import javax.inject.Inject
import javax.inject.Provider
import app.policy.DeviceInfo
import toothpick.config.Module

class GraphiteModule : Module() {
    init {
        bind(GraphiteConfig::class.java).toProvider(GraphiteConfigProvider::class.java)
    }

    class GraphiteConfigProvider
    @Inject
    internal constructor(
        private val config: ConfigStore,
        @CustomerName private val customerName: String,
        private val appManager: DeviceInfo
    ) : Provider<GraphiteConfig> {

        // Each call builds a new GraphiteConfig; customer "abc" with platform code "tv" gives the
        // first argument "abc.tv".
        override fun get() =
            GraphiteConfig(
                "$customerName.${appManager.rating.platformCode}",
                config.getString("graphiteBaseUrl")
            )
    }
}
