/*
 * Implements ConsentService against the consent users API with a Retrofit client built at
 * construction from the provider's users base URL. Each call passes the platform code and account
 * id and delivers its result on the Android main thread. Fetching decodes the body into IxviZo
 * through IxviZoAdapter; saving first turns the consent list into a payload through
 * ConsentPayloadFactory.
 */
package com.obnomex.feature.consent.account.data.api

import app.util5.CommonUtilsKt
import com.obnomex.feature.consent.account.data.parser.IxviZoAdapter
import com.obnomex.feature.consent.common.api.ConsentPayloadFactory
import com.obnomex.feature.consent.common.model.ConsentDetails
import com.obnomex.utils.platform.inject.PlatformCode
import app.consent3.ConsentApi
import app.consent3.ConsentService
import ixvizo.IxviZo
import consenturl.ConsentUrlProvider
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import okhttp3.OkHttpClient
import com.squareup.moshi.Moshi

class IxviZoServerImpl(
    @PlatformCode private val platformCode: String,
    okHttpClient: OkHttpClient,
    consentUrlProvider: ConsentUrlProvider,
    private val consentPayloadFactory: ConsentPayloadFactory
) : ConsentService {

    /**
     * JSON is read through IxviZoAdapter, so unknown consent types and forms are dropped
     * instead of failing the response.
     */
    val service: ConsentApi = retrofit2.Retrofit.Builder()
        .baseUrl(CommonUtilsKt.withTrailingSlash(consentUrlProvider.getUsersBaseUrl()))
        // HTTP client that executes the calls
        .client(okHttpClient)
        .addConverterFactory(
            retrofit2.converter.moshi.MoshiConverterFactory.create(
                Moshi.Builder()
                    .add(IxviZoAdapter())
                    .build()
            )
        )
        // Rx call adapter
        .addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(io.reactivex.rxjava3.schedulers.Schedulers.io()))
        .build()
        .create(ConsentApi::class.java)

    /**
     * The call adapter runs the request on the io scheduler; observeOn only moves the emission to
     * the main thread, so subscribers may update UI state directly.
     */
    override fun fetchConsents(accountId: String?): Single<IxviZo> {
        return service.getConsents(platformCode, accountId).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
    }

    override fun saveConsents(accountId: String?, consentList: List<ConsentDetails>): Completable {
        // The payload is built as soon as saveConsents is called, before anything subscribes to
        // the returned Completable.
        val payload = consentPayloadFactory.buildPayload(consentList, null)
        return service.postConsents(platformCode, accountId, payload).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
    }
}
