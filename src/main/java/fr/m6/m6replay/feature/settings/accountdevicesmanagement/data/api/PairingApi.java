/*
 * Retrofit declaration of three pairing calls on a user's boxes: listing them, linking one with a
 * pairing token, and unlinking one identified by its type and id.
 */
package fr.m6.m6replay.feature.settings.accountdevicesmanagement.data.api;

import app.authentication.model.AuthenticationRequest;

import io.reactivex.Completable;
import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Tag;

/**
 * Every call carries an AuthenticationRequest as a request tag, and platformCode and uid fill the path
 * of each endpoint.
 */
public interface PairingApi {
    /**
     * Returns the raw Response, so the caller sees the status code and has to read and close the
     * body itself.
     */
    @GET("platforms/{platformCode}/users/{uid}/boxes")
    Single<Response<ResponseBody>> getBoxList(@Tag AuthenticationRequest authenticationTag, @Path("platformCode") String platformCode, @Path("uid") String uid);

    /**
     * FormUrlEncoded makes Retrofit send pair_token as a form field in the request body.
     */
    @FormUrlEncoded
    @POST("platforms/{platformCode}/users/{uid}/box")
    Single<Response<ResponseBody>> linkBox(@Tag AuthenticationRequest authenticationTag, @Path("platformCode") String platformCode, @Path("uid") String uid, @Field("pair_token") String pairToken);

    /**
     * Completable carries no payload: it completes on success or signals an error.
     */
    @DELETE("platforms/{platformCode}/users/{uid}/boxTypes/{boxType}/boxIds/{boxId}")
    Completable unlinkBox(@Tag AuthenticationRequest authenticationTag, @Path("platformCode") String platformCode, @Path("uid") String uid, @Path("boxType") String boxType, @Path("boxId") String boxId);
}
