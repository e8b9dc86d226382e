package newsletter

import fr.m6.m6replay.feature.authentication.jwt.JwtAuthentication
import fr.m6.m6replay.feature.newslettersubscriptions.data.model.NewsletterSubscriptions
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The user's newsletter subscriptions on the users API, read and written as one list (like the
 * account's other per-user settings, under platforms/{platformCode}/users/{uid}).
 */
interface NewsletterSubscriptionsService {

    @JwtAuthentication
    @GET("platforms/{platformCode}/users/{uid}/newsletters")
    fun getSubscriptions(
        @Path("platformCode") platformCode: String,
        @Path("uid") uid: String
    ): Single<NewsletterSubscriptions>

    @JwtAuthentication
    @PUT("platforms/{platformCode}/users/{uid}/newsletters")
    fun updateSubscriptions(
        @Path("platformCode") platformCode: String,
        @Path("uid") uid: String,
        @Body subscriptions: NewsletterSubscriptions
    ): Completable
}
