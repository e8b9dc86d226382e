package fr.m6.m6replay.feature.profiles.data.api

import app.profile3.Gender
import app.api.UsersApiService
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import app.config.ConfigStore
import app.policy.DeviceInfo
import javax.inject.Singleton
import fr.m6.m6replay.feature.profiles.data.model.Profile
import fr.m6.m6replay.feature.profiles.data.model.ProfileApiError
import fr.m6.m6replay.feature.profiles.data.model.ProfileApiErrorException
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer
import json.EnumValueJsonAdapter
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import profile.ProfileApi
import retrofit2.Converter
import retrofit2.Response
import retrofit2.converter.moshi.MoshiConverterFactory

@Singleton
class ProfileServer(
    httpClient: OkHttpClient,
    config: ConfigStore,
    appManager: DeviceInfo
) : UsersApiService<ProfileApi>(ProfileApi::class.java, httpClient, config) {
    /**
     * One lazy Moshi instance with the Gender enum adapter, used both for Retrofit conversion and
     * for error bodies.
     */
    private val parser by lazy {
        Moshi.Builder()
            .add(EnumValueJsonAdapter(Gender::class.java, null))
            .build()
    }

    val appId = appManager.rating.platformCode
    val profilesSubject = io.reactivex.rxjava3.subjects.BehaviorSubject.create<List<Profile>>()
    /** The number of the latest fetch started, whose answer alone reaches profilesSubject. */
    private val fetches = java.util.concurrent.atomic.AtomicInteger()

    /**
     * Builds a new factory list on each read, always backed by the same parser.
     */
    override fun getInterceptors(): List<Converter.Factory> = listOf(MoshiConverterFactory.create(parser))

    /**
     * Completes once the profiles are published to profilesSubject. The list itself is not
     * emitted, and a failed response errors with ProfileApiErrorException.
     * Only the latest fetch started publishes: an earlier one's answer, which may come after the
     * latest's, is dropped (that fetch completes), so an older list never stands over a newer one.
     */
    fun fetchProfile(profileId: String) = Single.defer {
        val fetch = fetches.incrementAndGet()
        service.getProfiles(appId, profileId)
            .map { response -> response.unwrapResponse() }
            .doOnSuccess { profiles -> if (fetch == fetches.get()) profilesSubject.onNext(profiles) }
    }.ignoreElement()

    @JsonClass(generateAdapter = true)
    data class BodyEditProfile(
        @Json(name = "username") val username: String,
        @Json(name = "is_kid") val isKid: Boolean,
        @Json(name = "birthdate") val birthdate: String?,
        @Json(name = "gender") val gender: String?,
        @Json(name = "avatar_id") val avatarId: String?
    )

    inner class ResponseTransformer(
        val profileId: String
    ) : SingleTransformer<Response<ResponseBody>, ResponseBody> {
        override fun apply(upstream: Single<Response<ResponseBody>>): SingleSource<ResponseBody> {
            val server = this@ProfileServer
            // A change done, the profiles of the account are fetched again for the lists showing them.
            return upstream.map { response ->
                with(server) { response.unwrapResponse() }
            }.flatMap { body -> server.fetchProfile(profileId).toSingleDefault(body) }
        }
    }

    /**
     * A successful response with a null body is treated as a failure too.
     */
    fun <T> Response<T>.unwrapResponse(): T {
        val body = body()
        if (isSuccessful && body != null) {
            return body
        }

        val errorBody = errorBody()
        throw ProfileApiErrorException(
            apiError = errorBody?.let {
                parser.adapter(ProfileApiError::class.java).fromJson(errorBody.source())
            }
        )
    }
}
