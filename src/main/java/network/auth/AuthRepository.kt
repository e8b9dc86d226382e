package network.auth

import g10.t_2
import partner.order.PartnerOrderReceipt

interface AuthRepository {

    /**
     * Unlike requestSession, a token request also needs an API key.
     */
    fun requestToken(apiKey: String, parameters: Map<String, String>): t_2<String>

    fun requestSession(parameters: Map<String, String>): t_2<PartnerOrderReceipt>

}
