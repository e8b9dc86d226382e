/*
 * Sets up the ParentalControlService client through UsersApiService, passing it the OkHttpClient
 * and ConfigStore. The client gets a single Moshi converter factory. Its Moshi instance is built
 * lazily by ParserFactory, with no custom adapters, and then reused.
 */
package fr.m6.m6replay.feature.parentalcontrol.data.api

import app.api.UsersApiService
import app.config.ConfigStore
import app.policy.DeviceInfo
import com.squareup.moshi.Moshi
import javax.inject.Singleton
import okhttp3.OkHttpClient
import parentalcontrol2.ParentalControlService
import retrofit2.Converter
import retrofit2.converter.moshi.MoshiConverterFactory

@Singleton
class ParentalControlServer(
    httpClient: OkHttpClient,
    config: ConfigStore,
    appManager: DeviceInfo
) : UsersApiService<ParentalControlService>(
    ParentalControlService::class.java,
    httpClient,
    config
) {
    /**
     * JvmName renames the Java getter to getPlatformCode. The value is read from appManager.rating
     * only once, when the server is built.
     */
    @get:JvmName("getPlatformCode")
    val baseUrl: String = appManager.rating.platformCode

    override fun getInterceptors(): List<Converter.Factory> = listOf(MoshiConverterFactory.create(parser))

    /**
     * Built on first access through ParserFactory and then kept for later calls.
     */
    private val parser: Moshi by lazy(ParserFactory)

    object ParserFactory : Function0<Moshi> {
        override operator fun invoke(): Moshi {
            val moshiBuilder = Moshi.Builder()
            return moshiBuilder.build()
        }
    }
}
