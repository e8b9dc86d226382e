package com.obnomex.feature.consent.account.data.api

import com.obnomex.feature.consent.common.model.ConsentDetails
import app.consent3.ConsentService
import consentmodel.IxviZo
import g10.a_2
import g10.t_2
import o10.g_2

/**
 * This never contacts a server. Fetching gives an IxviZo built with no arguments, and
 * saving ignores its arguments.
 */
class MockIxviZoServerImpl : ConsentService {
    override fun fetchConsents(accountId: String?): t_2<IxviZo> {
        return t_2.t(IxviZo())
    }

    override fun saveConsents(accountId: String?, consentList: List<ConsentDetails>): a_2 {
        return g_2.u
    }
}
