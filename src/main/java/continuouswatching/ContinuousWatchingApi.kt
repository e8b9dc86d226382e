package continuouswatching

import io.reactivex.rxjava3.core.Observable
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.Path

/**
 * The continue-watching service, under the config's continuousWatchingBaseUrl.
 */
interface ContinuousWatchingApi {

    /**
     * Removes one content from the user's continue-watching list; the answer carries no body.
     */
    @DELETE("platforms/{platform}/users/{uid}/continuous-watching/{videoId}")
    fun removeContent(
        @Path("platform") platform: String,
        @Path("uid") uid: String,
        @Path("videoId") contentId: String
    ): Observable<Response<Unit>>
}
