/*
 * Declares two asynchronous calls: one exchanges an API key and parameters for a token, the other
 * exchanges parameters for a partner order receipt.
 */
package network.auth

import io.reactivex.rxjava3.core.Single
import partner.order.PartnerOrderReceipt

interface AuthRepository {

    fun requestToken(apiKey: String, parameters: Map<String, String>): Single<String>

    fun requestSession(parameters: Map<String, String>): Single<PartnerOrderReceipt>

}
