package m6.services

import retrofit2.Response
import app.api.marker.ServicesRequest
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Path
import okhttp3.ResponseBody

interface ServiceApi {
    /**
     * Each Path name matches a placeholder in the GET path.
     */
    @ServicesRequest
    @GET("platforms/{platformCode}/services/{serviceCode}/csas")
    fun getCsas(
        @Path("platformCode") platformCode: String,
        @Path("serviceCode") serviceCode: String
    ): Single<Response<ResponseBody>>
}
