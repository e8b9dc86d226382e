/*
 * Exchanges a map of event data for either an encoded receipt string or a PartnerReceipt.
 */
package fr.m6.m6replay.feature.esi.domain.repository

import fr.m6.m6replay.feature.esi.domain.model.PartnerReceipt

import io.reactivex.Single

interface EsiRepository {

    fun authenticate(eventData: Map<String, String>): Single<String>

    fun expose(eventData: Map<String, String>): Single<PartnerReceipt>
}
