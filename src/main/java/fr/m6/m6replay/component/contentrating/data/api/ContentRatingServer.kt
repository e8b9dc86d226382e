package fr.m6.m6replay.component.contentrating.data.api

import app.api.MiddlewareApiService
import app.config.ConfigStore
import app.parser2.ResponseParser
import app.policy.DeviceInfo
import fr.m6.m6replay.common.inject.annotation.CustomerParameter
import fr.m6.m6replay.model.replay.rating.ContentRating
import io.reactivex.rxjava3.core.Single
import javax.inject.Singleton
import m6.services.ServiceApi
import okhttp3.OkHttpClient

/**
 * Fetches the customer's content ratings (csas) from the middleware.
 */
@Singleton
class ContentRatingServer(
    httpClient: OkHttpClient,
    config: ConfigStore,
    appManager: DeviceInfo,
    @param:CustomerParameter private val customerParameter: String
) : MiddlewareApiService<ServiceApi>(ServiceApi::class.java, httpClient, config) {

    /**
     * The platform code of the middleware paths, read once at construction.
     */
    val appId: String = appManager.rating.platformCode

    /** The last list of content ratings read (kept by DispatchingCallback branch 1). */
    var ratingConfigs: List<ContentRating>? = null

    /**
     * The body is the same JSON array as the bundled list, so it is read by the same parser.
     */
    @Suppress("UNCHECKED_CAST")
    fun getContentRatings(): Single<List<ContentRating>> =
        mapResponse(service.getCsas(appId, customerParameter), ResponseParser(1)) as Single<List<ContentRating>>
}
