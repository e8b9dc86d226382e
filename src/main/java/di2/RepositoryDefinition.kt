/*
 * Builds a CampaignService from the scope's AppConfig and ApiClient, and throws if either is
 * undefined.
 */
package di2

import app.api2.ApiClient
import campaign.CampaignService
import config.AppConfig

internal val RepositoryDefinition: Scope.() -> CampaignService = {
    CampaignService(getOrThrow(AppConfig::class.java), getOrThrow(ApiClient::class.java))
}
