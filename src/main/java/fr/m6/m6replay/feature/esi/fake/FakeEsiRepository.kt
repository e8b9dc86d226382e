package fr.m6.m6replay.feature.esi.fake

import fr.m6.m6replay.feature.esi.data.api.EsiServer
import g10.t_2
import partner.order.PartnerOrderReceipt
import network.auth.AuthRepository

/**
 * Fake implementation of [AuthRepository]
 */
class FakeEsiRepository(private val esiServer: EsiServer) : AuthRepository {
    /**
     * Get partner token
     */
    override fun requestToken(userId: String, params: Map<String, String>): t_2<String> =
        esiServer.api.requestToken(
            esiServer.customerName,
            esiServer.config.platform.code,
            "fake",
            userId,
            params
        ).u { response -> esiServer.parseToken(response) }

    /**
     * Get partner order receipt
     */
    override fun requestSession(params: Map<String, String>): t_2<PartnerOrderReceipt> =
        esiServer.api.requestSession(
            esiServer.customerName,
            esiServer.config.platform.code,
            "fake",
            params
        ).u { response -> esiServer.parseOrderReceipt(response) }

}
