/*
 * Sets up InterestsApi on the users service base class with a Moshi converter. It exposes the
 * platform code from appManager's rating as appId and declares the body sent when adding an
 * interest.
 */
package fr.m6.m6replay.feature.interests.data.api

import app.api.UsersApiService
import app.config.ConfigStore
import retrofit2.Converter
import retrofit2.converter.moshi.MoshiConverterFactory
import okhttp3.OkHttpClient
import app.interests.api.InterestsApi
import com.squareup.moshi.JsonClass
import app.policy.DeviceInfo

class InterestsUsersServer(
    httpClient: OkHttpClient,
    appManager: DeviceInfo,
    config: ConfigStore
) : UsersApiService<InterestsApi>(
    InterestsApi::class.java,
    httpClient,
    config
) {
    val appId = appManager.rating.platformCode
    override fun getInterceptors(): List<Converter.Factory> =
        listOf(MoshiConverterFactory.create())

    @JsonClass(generateAdapter = true)
    data class BodyAddInterest(val interestId: Int)
}
