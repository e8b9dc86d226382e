/*
 * Declares one Retrofit GET endpoint that merges the video and live token paths of DefaultDrmApi
 * by taking that path segment as contentType.
 */
package fr.m6.m6replay.feature.drm.api

import fr.m6.m6replay.feature.authentication.jwt.JwtAuthentication

import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface LayoutDrmApi {

    /**
     * The raw Response is returned, so the caller checks the status and parses the body.
     */
    @JwtAuthentication
    @GET("customers/{customer}/platforms/{platform}/services/{serviceCode}/users/{uid}/{contentType}/{videoId}/upfront-token")
    fun getUpfrontToken(@Path("customer") customer: String,
                        @Path("platform") platform: String,
                        @Path("serviceCode") serviceCode: String,
                        @Path("uid") uid: String,
                        @Path("contentType") contentType: String,
                        @Path("videoId") videoId: String): Single<Response<ResponseBody>>
}
