/*
 * Wraps the BoxApi Retrofit service to list, pair and unlink a user's boxes, sending the platform
 * code with every call. Responses are decoded by a Moshi instance that reads dates as RFC 3339 and
 * boxes with BoxJsonAdapter. Each method returns the Rx type without subscribing, so a request is
 * sent only when its caller subscribes.
 */
package fr.m6.m6replay.feature.settings.accountdevicesmanagement.data.api

import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import app.model.box.Box
import com.squareup.moshi.Moshi
import app.config.ConfigStore
import javax.inject.Singleton
import app.model.box.BoxJsonAdapter
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import okhttp3.OkHttpClient
import app.policy.DeviceInfo
import box.api.BoxApi
import retrofit2.Converter
import retrofit2.converter.moshi.MoshiConverterFactory
import app.api.UsersApiService
import java.util.Date
import app.callbacks4.MappingFunction

@Singleton
class PairingServer(
    httpClient: OkHttpClient,
    config: ConfigStore,
    appManager: DeviceInfo
) : UsersApiService<BoxApi>(BoxApi::class.java, httpClient, config) {

    /**
     * Read once in the constructor, so every request sends the platform code that held at that
     * moment.
     */
    private val platformCode = appManager.rating.platformCode
    private val moshi = Moshi.Builder()
        .add(Date::class.java, Rfc3339DateJsonAdapter())
        .add(BoxJsonAdapter())
        .build()

    /**
     * Hands the base service the Moshi converter factory, so response bodies are decoded with the
     * adapters registered above.
     */
    override fun getInterceptors(): List<Converter.Factory> =
        listOf(MoshiConverterFactory.create(moshi))

    fun getBoxes(uid: String): Single<List<Box>> {
        return service.getBoxes(platformCode, uid)
    }

    /**
     * The paired response goes through MappingFunction (kind 10) and is then cast to Box. If the
     * mapped value is not a Box, the Single fails with a ClassCastException.
     */
    fun pairDevice(uid: String, pairToken: String): Single<Box> {
        return service.pairBox(platformCode, uid, pairToken).map(MappingFunction(this, 10)).cast(Box::class.java)
    }

    fun unlinkBox(uid: String, boxType: String, boxId: String): Completable {
        return service.deleteBox(platformCode, uid, boxType, boxId)
    }

    fun unlinkAllBoxes(uid: String): Completable {
        return service.deleteBoxes(platformCode, uid)
    }
}
