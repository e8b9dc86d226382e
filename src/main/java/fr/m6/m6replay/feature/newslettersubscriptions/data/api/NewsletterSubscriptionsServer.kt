package fr.m6.m6replay.feature.newslettersubscriptions.data.api

import app.api.UsersApiService
import app.policy.DeviceInfo
import c40.f_2
import app.config.ConfigStore
import e20.d_2
import e40.a_2
import m30.y_2
import newsletter.NewsletterSubscriptionsService

@d_2
class NewsletterSubscriptionsServer(
    httpClient: y_2,
    config: ConfigStore,
    appManager: DeviceInfo
) : UsersApiService<NewsletterSubscriptionsService>(
    NewsletterSubscriptionsService::class.java,
    httpClient,
    config
) {

    /**
     * Read once at construction; later rating changes are not seen.
     */
    private val appId: String = appManager.rating.appId

    /**
     * The getter builds a new list on each read.
     */
    override val interceptors: List<f_2.a_2>
        get() = listOf(a_2.c())

}
