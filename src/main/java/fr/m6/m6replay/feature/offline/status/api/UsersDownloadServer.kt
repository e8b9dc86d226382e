/*
 * Exposes the download-status API service built by the user API base class, and converts bodies
 * with a plain Moshi instance that finds each model's adapter through its @JsonClass annotation.
 */
package fr.m6.m6replay.feature.offline.status.api

import app.api.UsersApiService
import com.squareup.moshi.Moshi
import app.config.ConfigStore
import javax.inject.Singleton
import okhttp3.OkHttpClient
import app.policy.DeviceInfo
import retrofit2.Converter
import retrofit2.converter.moshi.MoshiConverterFactory
import service.UsersDownloadService

@Singleton
class UsersDownloadServer(
    httpClient: OkHttpClient,
    config: ConfigStore,
    appManager: DeviceInfo) :
    UsersApiService<UsersDownloadService>(UsersDownloadService::class.java, httpClient, config) {

    val moshi = Moshi.Builder().build()

    /**
     * Read once at construction, so later rating changes are not reflected here.
     */
    val platformCode: String = appManager.rating.platformCode

    val api: UsersDownloadService
        get() = service

    override fun getInterceptors(): List<Converter.Factory> =
        listOf(MoshiConverterFactory.create(moshi))

}
