package fr.m6.m6replay.feature.premium.data.api

import app.authentication.model.AuthenticationRequest as AuthenticationTag
import app.authentication.model.AuthenticationUserInfoBase
import fr.m6.m6replay.component.config.Config
import fr.m6.m6replay.manager.AppManager
import fr.m6.m6replay.model.premium.SubscribedPack
import fr.m6.m6replay.parser.OkHttp3Response
import fr.m6.m6replay.parser.inapp.SubscribedPacksParser
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.Locale
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The users API's view of the packs a user subscribed to, each with its subscription. Used by
 * LegacyPremiumServer for the user's subscriptions and products.
 */
@Singleton
class SubscriptionServer(
    private val httpClient: OkHttpClient,
    private val config: Config,
    private val appManager: AppManager
) {
    /**
     * A non-2xx answer fails the Single with an IOException, so the caller keeps its previous
     * state rather than seeing an empty subscription list.
     */
    @Suppress("UNCHECKED_CAST")
    fun getSubscriptionPacks(authenticatedUserInfo: AuthenticationUserInfoBase): Single<List<SubscribedPack>> =
        Single.fromCallable {
            val url = String.format(
                Locale.US, "%s/platforms/%s/users/%s/subscribedpacks",
                config.get("usersBaseUrl"), appManager.mPlatform.code, authenticatedUserInfo.uid
            )
            val request = Request.Builder()
                .url(url)
                .get()
                .tag(AuthenticationTag::class.java, AuthenticationTag(authenticatedUserInfo.type, ""))
                .build()
            httpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    throw IOException("Server returned response code ${response.code}")
                }
                SubscribedPacksParser().parse(response.body!!.source(), OkHttp3Response(response)) as List<SubscribedPack>
            }
        }.subscribeOn(Schedulers.io())
}
