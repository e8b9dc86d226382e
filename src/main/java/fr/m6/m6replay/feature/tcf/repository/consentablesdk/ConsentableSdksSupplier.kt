/*
 * Write side of the consented-SDK store, where implementations persist the given list.
 */
package fr.m6.m6replay.feature.tcf.repository.consentablesdk

import fr.m6.m6replay.feature.tcf.model.ConsentedSdk

interface ConsentableSdksSupplier {

    fun update(vendors: List<ConsentedSdk>)
}
