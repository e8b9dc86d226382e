package fr.m6.m6replay.component.config.data.api;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface AppLaunchApi {

    /**
     * Get the app-launch JSON Object
     *
     * @param platformCode    Platform code
     * @param appVersionCode  App version code
     * @return The app-launch JSON Object
     */
    @GET("{code}-{version}.key.json")
    Single<Response<ResponseBody>> getAppLaunch(@Path("code") String platformCode,
                                                @Path("version") String appVersionCode);
}
