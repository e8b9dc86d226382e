/*
 * Declares Retrofit calls on a user's parental restriction for a given platform, and each call
 * carries the JwtAuthentication annotation imported as Api. checkCode POSTs a code body and
 * returns the raw response, so the caller reads the status itself. fetchParentalRestriction GETs
 * the restriction parsed as ParentalRestriction.
 */
package parentalcontrol2

import fr.m6.m6replay.feature.authentication.jwt.JwtAuthentication as Api
import retrofit2.Response
import fr.m6.m6replay.feature.parentalcontrol.data.model.CheckCodeRequestBody
import fr.m6.m6replay.feature.parentalcontrol.data.model.ParentalRestriction
import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ParentalControlService {

    @POST("platforms/{platformCode}/users/{uid}/parentalRestriction/checkCode")
    @Api
    fun checkCode(@Path("platformCode") platformCode: String, @Path("uid") uid: String, @Body body: CheckCodeRequestBody): Single<Response<ResponseBody>>

    @GET("platforms/{platformCode}/users/{uid}/parentalRestriction")
    @Api
    fun fetchParentalRestriction(@Path("platformCode") platformCode: String, @Path("uid") uid: String): Single<ParentalRestriction>

}
