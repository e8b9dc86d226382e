/*
 * Fetches the packs a user has subscribed to from the users API. The response is parsed with
 * SubscribedPackListJsonReader.
 */
package fr.m6.m6replay.feature.premium.data.freemium.api

import app.api.UsersApiService
import app.authentication.model.AuthenticationRequest
import app.authentication.model.AuthenticationUserInfoBase
import app.config.ConfigStore
import app.policy.DeviceInfo
import app.premium.api.SubscriptionApi
import app.premium.json.SubscribedPackListJsonReader
import fr.m6.m6replay.feature.premium.data.freemium.model.SubscribedPack
import io.reactivex.rxjava3.core.Single
import okhttp3.OkHttpClient
import javax.inject.Singleton

@Singleton
class FreemiumSubscriptionServer(
    httpClient: OkHttpClient,
    config: ConfigStore,
    private val appManager: DeviceInfo
) : UsersApiService<SubscriptionApi>(SubscriptionApi::class.java, httpClient, config) {

    /**
     * The request carries the user's authentication type, the device rating's platform code and
     * the prefixed uid. mapResponse pairs the call with the reader, and the result is cast to a
     * list of SubscribedPack.
     */
    fun getSubscribedPacks(authenticatedUserInfo: AuthenticationUserInfoBase): Single<List<SubscribedPack>> = mapResponse(
        service.getSubscribedPacks(
            AuthenticationRequest(authenticatedUserInfo.authenticationType),
            appManager.rating.platformCode,
            authenticatedUserInfo.prefixedUid
        ),
        SubscribedPackListJsonReader()
    ) as Single<List<SubscribedPack>>
}
