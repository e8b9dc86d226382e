package fr.m6.m6replay.feature.norremex.data.api

import app.api.UsersApiService
import app.config.ConfigStore
import app.policy.DeviceInfo
import conversion.DefaultConverterFactory
import converter.BodyConverter
import javax.inject.Singleton
import okhttp3.OkHttpClient
import norremex.NorreMexApi

/**
 * One shared instance, so appId is read once at construction and later changes to the application
 * id are not seen.
 */
@Singleton
class NorreMexServer(
        appManager: DeviceInfo,
        httpClient: OkHttpClient,
        config: ConfigStore
) : UsersApiService<NorreMexApi>(NorreMexApi::class.java, httpClient, config) {
    val appId: String

    /**
     * The list holds exactly one entry, the default converter factory.
     */
    override fun getInterceptors(): List<BodyConverter.Factory> {
        return listOf(DefaultConverterFactory.create())
    }

    init {
        appId = appManager.application.id
    }
}
