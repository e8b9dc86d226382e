/*
 * Exposes account consent as two streams, each carrying one consent type taken from the latest
 * value.
 */
package fr.m6.m6replay.feature.gdpr.manager

import fr.m6.m6replay.feature.gdpr.model.ConsentDetails

import io.reactivex.Observable

/**
 * Read side; values arrive through IxviZoManagerProducer.
 */
interface IxviZoManager {
    val accountAdConsentObservable: Observable<ConsentDetails>
    val accountPersonalizeObservable: Observable<ConsentDetails>
}
