package fr.m6.m6replay.component.config.data.api;

import app.authentication.model.AuthenticationRequest;

import io.reactivex.rxjava3.core.Single;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Tag;

/**
 * Returns the raw Response, so status codes other than 2xx reach the caller instead of failing the
 * Single.
 */
public interface CustomizerApi {

    /**
     * Get the customizer JSON Object
     *
     * @param platformId     Platform identifier
     * @param uid            User Identifier
     * @param appCode        App Code
     * @param appVersionCode Version code
     * @return The customizer JSON Response
     */
    @GET("platforms/{platformCode}/users/{uid}/apps/{code}/versions/{version}")
    Single<Response<ResponseBody>> getCustomizer(@Tag AuthenticationRequest authenticationTag, @Path("platformCode") String platformId, @Path("uid") String uid,
                                                 @Path("code") String appCode, @Path("version") String appVersionCode);
}
