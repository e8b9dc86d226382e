package app.api3;

import app.network.RequestKey;

import retrofit2.Response;

import io.reactivex.rxjava3.core.Single;
import retrofit2.http.GET;
import retrofit2.http.Path;

import okhttp3.ResponseBody;

public interface ConfigApi {
    /**
     * The path becomes "abc-3.key.json" for code abc and version 3.
     */
    @RequestKey(key = "applaunch")
    @GET("{code}-{version}.key.json")
    Single<Response<ResponseBody>> fetchConfig(@Path("code") String code, @Path("version") String version);
}
