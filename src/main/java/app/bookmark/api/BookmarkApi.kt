/*
 * Retrofit interface for adding and removing a user's program subscriptions on a platform. Both
 * calls carry the @JwtAuthentication marker and return a Completable, so callers learn only
 * whether the request succeeded.
 */
package app.bookmark.api

import fr.m6.m6replay.feature.authentication.jwt.JwtAuthentication
import fr.m6.m6replay.feature.bookmark.api.BodyAddBookmark
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Path

public interface BookmarkApi {

    /**
     * Posts the BodyAddBookmark as the request body to the user's programsubscriptions collection.
     */
    @POST("platforms/{platformCode}/users/{uid}/programsubscriptions")
    @JwtAuthentication
    fun addBookmark(
        @Path("platformCode") platformCode: String,
        @Path("uid") uid: String,
        @retrofit2.http.Body body: BodyAddBookmark
    ): io.reactivex.rxjava3.core.Completable

    /**
     * Deletes one program subscription, identified by programId in the path.
     */
    @DELETE("platforms/{platformCode}/users/{uid}/programsubscriptions/{programId}")
    @JwtAuthentication
    fun deleteBookmark(
        @Path("platformCode") platformCode: String,
        @Path("uid") uid: String,
        @Path("programId") programId: String
    ): io.reactivex.rxjava3.core.Completable
}
