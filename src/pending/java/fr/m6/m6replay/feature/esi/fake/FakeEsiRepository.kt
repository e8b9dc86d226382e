package fr.m6.m6replay.feature.esi.fake

import fr.m6.m6replay.feature.esi.data.api.EsiServer
import io.reactivex.rxjava3.core.Single
import partner.order.PartnerOrderReceipt
import network.auth.AuthRepository

/**
 * Fake implementation of [AuthRepository]
 */
class FakeEsiRepository(private val esiServer: EsiServer) : AuthRepository {
    /**
     * Get partner token
     */
    override fun requestToken(userId: String, params: Map<String, String>): Single<String> =
        esiServer.api.requestToken(
            esiServer.customerName,
            esiServer.config.platform.code,
            "fake",
            userId,
            params
        ).map { response -> esiServer.parseToken(response) }

    /**
     * Get partner order receipt
     */
    override fun requestSession(params: Map<String, String>): Single<PartnerOrderReceipt> =
        esiServer.api.requestSession(
            esiServer.customerName,
            esiServer.config.platform.code,
            "fake",
            params
        ).map { response -> esiServer.parseOrderReceipt(response) }

}
