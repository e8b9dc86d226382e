/*
 * Retrofit endpoint that fetches the launch configuration file named from the code and version
 * path values, as a raw response body.
 */
package app.api3;

import fr.m6.m6replay.common.api.cache.PermanentCache;

import retrofit2.Response;

import io.reactivex.rxjava3.core.Single;
import retrofit2.http.GET;
import retrofit2.http.Path;

import okhttp3.ResponseBody;

public interface ConfigApi {
    @PermanentCache(key = "applaunch")
    @GET("{code}-{version}.key.json")
    Single<Response<ResponseBody>> fetchConfig(@Path("code") String code, @Path("version") String version);
}
