package app.premium.api

import app.authentication.model.AuthenticationRequest
import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Tag

/**
 * Freemium subscriptions endpoint of the users server (base URL usersBaseUrl). The raw body is
 * parsed by the caller into subscribed packs.
 */
interface SubscriptionApi {
    @GET("platforms/{platform}/users/{uid}/packs")
    fun getSubscribedPacks(@Tag request: AuthenticationRequest,
                           @Path("platform") platform: String,
                           @Path("uid") uid: String): Single<Response<ResponseBody>>
}
