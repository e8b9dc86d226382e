/*
 * Supplies the current ServiceConfig, or null when there is none.
 */
package app.deeplink2

import fr.m6.m6replay.deeplink.ServiceConfig

interface ServiceConfigProvider {
    fun getServiceConfig(): ServiceConfig?
}
