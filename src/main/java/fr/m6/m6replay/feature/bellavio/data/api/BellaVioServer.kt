package fr.m6.m6replay.feature.bellavio.data.api

import analytics.ConsentAnalytics
import platform.api.PlatformApi
import com.obnomex.utils.platform.inject.PlatformCode
import app.config.ConfigStore
import e20.d_2
import m30.y_2
import app.api.UsersApiService

/**
 * Platform API client that also carries the platform code and device id source used when building
 * pairing requests.
 */
@d_2
class BellaVioServer(
  httpClient: y_2,
  config: ConfigStore,
  @PlatformCode val platformCode: String,
  val deviceIdProvider: ConsentAnalytics
) : UsersApiService<PlatformApi>(
  PlatformApi::class.java, httpClient, config
)
