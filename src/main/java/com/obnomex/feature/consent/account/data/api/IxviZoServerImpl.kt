package com.obnomex.feature.consent.account.data.api

import com.obnomex.feature.consent.account.data.parser.IxviZoAdapter
import com.obnomex.feature.consent.common.api.ConsentPayloadFactory
import com.obnomex.feature.consent.common.model.ConsentDetails
import com.obnomex.utils.platform.inject.PlatformCode
import app.consent3.ConsentApi
import app.consent3.ConsentService
import consentmodel.IxviZo
import consenturl.ConsentUrlProvider
import d40.f_2
import g10.a_2
import g10.t_2
import m30.y_2
import o10.n_2
import util.withTrailingSlash
import ze.d0_2

class IxviZoServerImpl(
    @PlatformCode private val platformCode: String,
    okHttpClient: y_2,
    consentUrlProvider: ConsentUrlProvider,
    private val consentPayloadFactory: ConsentPayloadFactory
) : ConsentService {

    /**
     * JSON is read through IxviZoAdapter, so unknown consent types and forms are dropped
     * instead of failing the response.
     */
    val service: ConsentApi = c40.y_2.b_2()
        .b(consentUrlProvider.getUrl().withTrailingSlash())
        // HTTP client that executes the calls
        .apply { b = okHttpClient }
        .a(
            e40.a_2.d(
                d0_2(
                    d0_2.a_2()
                        .a(IxviZoAdapter())
                )
            )
        )
        // Rx call adapter
        .apply { e.add(f_2.b(c20.a_2.c)) }
        .c()
        .b(ConsentApi::class.java)

    override fun fetchConsents(accountId: String?): t_2<IxviZo> {
        // Every call carries the platform code. The accountId may be null.
        return service.getConsents(platformCode, accountId).v(f10.b_2.a())
    }

    override fun saveConsents(accountId: String?, consentList: List<ConsentDetails>): a_2 {
        // The second argument is always null here, and only the consent list shapes the payload.
        val payload = consentPayloadFactory.buildPayload(consentList, null)
        return n_2(service.postConsents(platformCode, accountId, payload), f10.b_2.a())
    }
}
