/*
 * Talks to the remote consent endpoint through a Retrofit service built once in init. The service
 * uses the given OkHttp client, the users base URL and a Moshi converter that includes
 * DeviceConsentAdapter. Both calls pass the injected platform code and the device id. Each request
 * runs on the io scheduler, and its result is delivered on the Android main thread. Updates turn
 * the consent list and TC string state into a map body through ConsentPayloadFactory.
 */
package com.obnomex.feature.consent.device.data.api

import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.Retrofit
import com.obnomex.feature.consent.common.api.ConsentPayloadFactory
import com.obnomex.feature.consent.common.model.ConsentDetails
import com.obnomex.feature.consent.device.data.parser.DeviceConsentAdapter
import com.obnomex.utils.platform.inject.PlatformCode
import consenturl.ConsentUrlProvider
import consent4.DeviceConsent
import consent4.TcStringState
import consent3.ConsentRemoteApi
import consent3.ConsentSource
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import okhttp3.OkHttpClient
import app.util5.CommonUtilsKt
import com.squareup.moshi.Moshi

/**
 * Class used to deal with end point used to save Device Consent
 */
class DeviceConsentServerImpl(
    @PlatformCode private val platformCode: String,
    okHttpClient: OkHttpClient,
    consentUrlProvider: ConsentUrlProvider,
    private val consentPayloadFactory: ConsentPayloadFactory
) : ConsentSource {

    private val service: ConsentRemoteApi

    init {
        // Retrofit rejects a base URL that does not end in "/", so the slash is ensured before
        // building.
        val baseUrl = CommonUtilsKt.withTrailingSlash(consentUrlProvider.getUsersBaseUrl())
        val converterFactories = arrayOf(
            MoshiConverterFactory.create(
                Moshi.Builder()
                    .add(DeviceConsentAdapter())
                    .build()
            )
        )
        service = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .apply { converterFactories.forEach { addConverterFactory(it) } }
            .addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .build()
            .create(ConsentRemoteApi::class.java)
    }

    /**
     * Retrieve device consent data for this platform.
     */
    override fun fetchUserConsents(deviceId: String): Single<DeviceConsent> =
        service.fetchConsents(platformCode, deviceId).observeOn(AndroidSchedulers.mainThread())

    /**
     * Save all consents for this platform and device.
     */
    override fun updateConsents(
        deviceId: String,
        consentList: List<ConsentDetails>,
        consentString: TcStringState
    ): Completable {
        // Only a Present state contributes its encoded string. Any other state yields null, and
        // buildPayload then omits the "vendor" entry.
        val vendorCode = if (consentString is TcStringState.Present) {
            consentString.encodedTcString
        } else {
            null
        }
        val params = consentPayloadFactory.buildPayload(consentList, vendorCode)
        return service.saveConsents(platformCode, deviceId, params).observeOn(AndroidSchedulers.mainThread())
    }
}
