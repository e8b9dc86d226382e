/*
 * Keeps account consent in one process-wide instance. setIxviZo feeds a replaying subject, and
 * each exposed stream maps the latest value to one consent type, dropping repeats both before and
 * after the mapping.
 */
package fr.m6.m6replay.feature.gdpr.manager

import fr.m6.m6replay.feature.gdpr.model.IxviZo
import fr.m6.m6replay.feature.gdpr.model.ConsentDetails

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

object IxviZoManagerImpl : IxviZoManager, IxviZoManagerProducer {
    /**
     * Replays the latest consent to new subscribers, but emits nothing before the first
     * setIxviZo.
     */
    private val ixviZoSubject: BehaviorSubject<IxviZo> = BehaviorSubject.create()
    private val ixviZoObservable: Observable<IxviZo> = ixviZoSubject.distinctUntilChanged()

    /**
     * A new IxviZo whose ad-targeting entry is unchanged emits nothing here, even if its other
     * types changed.
     */
    override val accountAdConsentObservable = ixviZoObservable
        .map { it.getConsentByTypeOrDefault(ConsentDetails.Type.AD_TARGETING) }
        .distinctUntilChanged()

    override val accountPersonalizeObservable = ixviZoObservable
        .map { it.getConsentByTypeOrDefault(ConsentDetails.Type.PERSONALIZATION) }
        .distinctUntilChanged()

    override fun setIxviZo(value: IxviZo) {
        ixviZoSubject.onNext(value)
    }
}
