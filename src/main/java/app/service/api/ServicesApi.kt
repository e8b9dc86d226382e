/*
 * Retrofit interface for fetching services for a platform and customer parameter, as a list or a
 * single service. Both calls are marked @ServicesRequest and return the raw Response with its
 * ResponseBody, so callers check the status and parse the body themselves.
 */
package app.service.api

import app.api.marker.ServicesRequest
import retrofit2.Response
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Path
import okhttp3.ResponseBody

public interface ServicesApi {

    /**
     * The fixed query asks for channels and freemium packs in each service and sorts the list by
     * priority.
     */
    @ServicesRequest
    @GET("platforms/{platformCode}/services/{customerParameter}/services?with=channels,freemiumpacks&sort=priority")
    fun fetchServices(
        @Path("platformCode") platformCode: String,
        @Path("customerParameter") customerParameter: String
    ): Single<Response<ResponseBody>>

    /**
     * Fetches one service with the same embedded channels and freemium packs, without sorting.
     */
    @ServicesRequest
    @GET("platforms/{platformCode}/services/{customerParameter}?with=channels,freemiumpacks")
    fun fetchService(
        @Path("platformCode") platformCode: String,
        @Path("customerParameter") customerParameter: String
    ): Single<Response<ResponseBody>>

}
