package app.premium.api

import app.authentication.model.AuthenticationRequest
import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Tag

/**
 * Receipt service of the users server (base URL usersBaseUrl). The authentication request goes on
 * the call as a tag; the raw response body is returned, for the caller to parse.
 */
interface ReceiptApi {
    // The same request that ReceiptCheckCall builds by hand: the receipt and the restore flag go
    // in a form body.
    @FormUrlEncoded
    @POST("platforms/{platform}/users/{uid}/stores/{store}/receiptCheck")
    fun checkReceipt(@Tag request: AuthenticationRequest,
                     @Path("platform") platform: String,
                     @Path("uid") uid: String,
                     @Path("store") storeCode: String,
                     @Field("receiptData") receipt: String,
                     @Field("restore") restore: Int): Single<Response<ResponseBody>>
}
