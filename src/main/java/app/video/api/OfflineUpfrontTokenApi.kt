package app.video.api

import c40.x_2
import g10.t_2
import g40.f_2
import m30.e0_2
import retrofit2.http.Path

interface OfflineUpfrontTokenApi {
    /**
     * contentType fills its own path segment, where the other token endpoints hard-code videos or
     * live. isOffline is sent under the name offline.
     */
    @f_2("customers/{customer}/platforms/{platform}/services/{serviceCode}/users/{uid}/{contentType}/{videoId}/upfront-token")
    @g7.a_2
    fun getOfflineUpfrontToken(
        @Path("customer") customerApiCode: String,
        @Path("platform") platformTag: String,
        @Path("serviceCode") stringSupplier: String,
        @Path("uid") accountCustomerId: String,
        @Path("contentType") contentType: String,
        @Path("videoId") videoId: String,
        @g40.t_2("offline") isOffline: Boolean
    ): t_2<x_2<e0_2>>
}
