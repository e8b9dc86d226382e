/*
 * Builds the PlatformApi service from the HTTP client and config through UsersApiService, and
 * exposes the platform code and device id source that the status and pairing requests send.
 */
package fr.m6.m6replay.feature.bellavio.data.api

import analytics.ConsentAnalytics
import platform.api.PlatformApi
import com.obnomex.utils.platform.inject.PlatformCode
import app.config.ConfigStore
import javax.inject.Singleton
import okhttp3.OkHttpClient
import app.api.UsersApiService

@Singleton
class BellaVioServer(
  httpClient: OkHttpClient,
  config: ConfigStore,
  @PlatformCode val platformCode: String,
  val deviceIdProvider: ConsentAnalytics
) : UsersApiService<PlatformApi>(
  PlatformApi::class.java, httpClient, config
)
