/*
 * Read side of the consented-SDK store: a live stream, the current list, and whether any list was
 * ever saved.
 */
package fr.m6.m6replay.feature.tcf.repository.consentablesdk

import fr.m6.m6replay.feature.tcf.model.ConsentedSdk
import io.reactivex.Observable

interface ConsentableSdksConsumer {

    val consentedVendorsObservable: Observable<List<ConsentedSdk>>

    val consentedVendors: List<ConsentedSdk>?

    val hasBeenConsented: Boolean
}
