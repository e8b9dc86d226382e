/*
 * Gives the users API service a client for the newsletter subscriptions service, built on the
 * shared HTTP client and config.
 */
package fr.m6.m6replay.feature.newslettersubscriptions.data.api

import app.api.UsersApiService
import app.policy.DeviceInfo
import retrofit2.Converter
import app.config.ConfigStore
import javax.inject.Singleton
import retrofit2.converter.moshi.MoshiConverterFactory
import okhttp3.OkHttpClient
import newsletter.NewsletterSubscriptionsService

@Singleton
class NewsletterSubscriptionsServer(
    httpClient: OkHttpClient,
    config: ConfigStore,
    appManager: DeviceInfo
) : UsersApiService<NewsletterSubscriptionsService>(
    NewsletterSubscriptionsService::class.java,
    httpClient,
    config
) {

    /**
     * Read once from the device info's rating when the server is built, so later rating changes
     * are not seen.
     */
    val platformCode: String = appManager.rating.platformCode

    /**
     * Returns a single Moshi converter factory, so request and response bodies go through Moshi.
     */
    override fun getInterceptors(): List<Converter.Factory> = listOf(MoshiConverterFactory.create())

}
