package fr.m6.m6replay.feature.bookmark.api

import app.api.UsersApiService
import app.bookmark.api.BookmarkApi
import app.config.ConfigStore
import app.policy.DeviceInfo
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The users API, where a user's bookmarks are kept as program subscriptions.
 */
class BookmarkServer(
    httpClient: OkHttpClient,
    deviceInfo: DeviceInfo,
    config: ConfigStore
) : UsersApiService<BookmarkApi>(
    BookmarkApi::class.java,
    httpClient,
    config
) {
    /**
     * The platform code the bookmark paths are addressed under. Read once, when the object is
     * constructed.
     */
    @JvmField
    val customerName: String = deviceInfo.rating.platformCode

    override fun getInterceptors(): List<Converter.Factory> = listOf(MoshiConverterFactory.create())
}
