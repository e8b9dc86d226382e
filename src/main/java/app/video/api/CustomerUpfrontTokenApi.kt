package app.video.api

import c40.x_2
import g10.t_2
import g40.f_2
import m30.e0_2
import retrofit2.http.Path

/**
 * Customer-scoped upfront-token endpoints. Both paths are identical except for the
 * videos/{videoId} or live/{liveCode} segment, and every path value is required.
 */
interface CustomerUpfrontTokenApi {
    @f_2("customers/{customer}/platforms/{platform}/services/{serviceCode}/users/{uid}/videos/{videoId}/upfront-token")
    @g7.a_2
    fun getVideoUpfrontToken(
        @Path("customer") customerApiCode: String,
        @Path("platform") platformTag: String,
        @Path("serviceCode") stringSupplier: String,
        @Path("uid") accountCustomerId: String,
        @Path("videoId") videoId: String
    ): t_2<x_2<e0_2>>

    /**
     * Live content is addressed by liveCode where the video call uses videoId.
     */
    @f_2("customers/{customer}/platforms/{platform}/services/{serviceCode}/users/{uid}/live/{liveCode}/upfront-token")
    @g7.a_2
    fun getLiveUpfrontToken(
        @Path("customer") customerApiCode: String,
        @Path("platform") platformTag: String,
        @Path("serviceCode") stringSupplier: String,
        @Path("uid") accountCustomerId: String,
        @Path("liveCode") liveCode: String
    ): t_2<x_2<e0_2>>
}
