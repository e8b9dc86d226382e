package app.api3

import app.network.RequestMarker
import retrofit2.Response
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Path
import okhttp3.ResponseBody

interface AppVersionService {
    /**
     * Each Path name below must match one placeholder in this path: platformCode, uid, code and
     * version.
     */
    @GET("platforms/{platformCode}/users/{uid}/apps/{code}/versions/{version}")
    @RequestMarker
    fun getAppVersion(
        @Path("platformCode") platformCode: String,
        @Path("uid") uid: String,
        @Path("code") code: String,
        @Path("version") version: String
    ): Single<Response<ResponseBody>>
}
