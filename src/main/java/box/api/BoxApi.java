/*
 * Retrofit interface for a user's boxes under a platform code. It can list them, delete one by box
 * type and id, delete all of them, or pair a new one. Every call carries the JwtAuthentication
 * annotation, and every call returns an RxJava Single or Completable.
 */
package box.api;

import retrofit2.Response;

import app.model.box.Box;

import fr.m6.m6replay.feature.authentication.jwt.JwtAuthentication;
import java.util.List;

public interface BoxApi {
    @retrofit2.http.GET("platforms/{platformCode}/users/{uid}/boxes")
    @JwtAuthentication
    io.reactivex.rxjava3.core.Single<List<Box>> getBoxes(@retrofit2.http.Path("platformCode") String platformCode, @retrofit2.http.Path("uid") String uid);

    @retrofit2.http.DELETE("platforms/{platformCode}/users/{uid}/boxTypes/{boxType}/boxIds/{boxId}")
    @JwtAuthentication
    io.reactivex.rxjava3.core.Completable deleteBox(@retrofit2.http.Path("platformCode") String platformCode, @retrofit2.http.Path("uid") String uid, @retrofit2.http.Path("boxType") String boxType, @retrofit2.http.Path("boxId") String boxId);

    @retrofit2.http.DELETE("platforms/{platformCode}/users/{uid}/boxes")
    @JwtAuthentication
    io.reactivex.rxjava3.core.Completable deleteBoxes(@retrofit2.http.Path("platformCode") String platformCode, @retrofit2.http.Path("uid") String uid);

    /**
     * The pairing token is sent form-encoded as pair_token. Wrapping the Box in a Response lets
     * callers read the HTTP status and headers instead of getting an error for a non-success code.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("platforms/{platformCode}/users/{uid}/box")
    @JwtAuthentication
    io.reactivex.rxjava3.core.Single<Response<Box>> pairBox(@retrofit2.http.Path("platformCode") String platformCode, @retrofit2.http.Path("uid") String uid, @retrofit2.http.Field("pair_token") String pairToken);
}
