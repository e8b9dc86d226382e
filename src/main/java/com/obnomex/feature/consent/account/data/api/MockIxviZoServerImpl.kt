package com.obnomex.feature.consent.account.data.api

import com.obnomex.feature.consent.common.model.ConsentDetails
import app.consent3.ConsentService
import ixvizo.IxviZo
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * This never contacts a server. Fetching gives an IxviZo built with no arguments, and
 * saving ignores its arguments.
 */
class MockIxviZoServerImpl : ConsentService {
    override fun fetchConsents(accountId: String?): Single<IxviZo> {
        return Single.just(IxviZo())
    }

    override fun saveConsents(accountId: String?, consentList: List<ConsentDetails>): Completable {
        return Completable.complete()
    }
}
