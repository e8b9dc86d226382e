/*
 * Turns a Service into an Algolia filter string built from the platform name and service code.
 */
package fr.m6.m6replay.feature.search.api

import fr.m6.m6replay.model.Service

class PlatformServiceFilter(private val platformName: String) : Function1<Service, String> {
    override fun invoke(service: Service) = "algolia.platform_service:$platformName;${Service.codeOf(service)}"
}
