package service

import fr.m6.m6replay.feature.authentication.jwt.JwtAuthentication
import fr.m6.m6replay.feature.offline.status.model.UserDownloadStatusPayload
import io.reactivex.rxjava3.core.Completable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Download statuses of the signed-in user, who is known from the JWT the calls carry.
 */
interface UsersDownloadService {

    /**
     * The payload replaces every status stored for the user.
     */
    @JwtAuthentication
    @PUT("platforms/{platformCode}/downloads")
    fun replaceDownloadStatuses(@Path("platformCode") platformCode: String, @Body payload: UserDownloadStatusPayload): Completable

    /**
     * Only the downloads in the payload change; the others stay as stored.
     */
    @JwtAuthentication
    @POST("platforms/{platformCode}/downloads")
    fun updateDownloadStatuses(@Path("platformCode") platformCode: String, @Body payload: UserDownloadStatusPayload): Completable
}
