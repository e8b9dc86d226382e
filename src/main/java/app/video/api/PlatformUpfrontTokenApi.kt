package app.video.api

import c40.x_2
import g10.t_2
import g40.f_2
import m30.e0_2
import retrofit2.http.Path

interface PlatformUpfrontTokenApi {
    /**
     * These are the customer-scoped token paths without the leading customers/{customer} segment,
     * so no customer code is sent.
     */
    @f_2("platforms/{platform}/services/{serviceCode}/users/{uid}/videos/{videoId}/upfront-token")
    @g7.a_2
    fun getPlatformVideoUpfrontToken(
        @Path("platform") platformTag: String,
        @Path("serviceCode") stringSupplier: String,
        @Path("uid") accountCustomerId: String,
        @Path("videoId") videoId: String
    ): t_2<x_2<e0_2>>

    /**
     * This is the same live path as the customer-scoped variant, minus the customer segment.
     */
    @f_2("platforms/{platform}/services/{serviceCode}/users/{uid}/live/{liveCode}/upfront-token")
    @g7.a_2
    fun getPlatformLiveUpfrontToken(
        @Path("platform") platformTag: String,
        @Path("serviceCode") stringSupplier: String,
        @Path("uid") accountCustomerId: String,
        @Path("liveCode") liveCode: String
    ): t_2<x_2<e0_2>>
}
