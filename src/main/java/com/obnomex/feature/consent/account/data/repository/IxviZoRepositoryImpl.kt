/*
 * Loads account consents from the server, keeps only the types listed by the type repository, and
 * saves user choices back. Each successful load or save is pushed into one BehaviorSubject. The
 * implicit, explicit and per-type observables all derive from that subject, so they emit nothing
 * until getIxviZo or updateIxviZo has succeeded once.
 */
package com.obnomex.feature.consent.account.data.repository

import com.obnomex.feature.consent.account.domain.error.IxviZoUpdateError
import com.obnomex.feature.consent.common.model.ConsentDetails
import ixvizo.IxviZo as AccountConsent
import app.consent3.ConsentService
import repository.AccountConsentRepository
import repository.AccountConsentTypeRepository
import repository.ConsentRepository

class IxviZoRepositoryImpl(
    private val server: ConsentService,
    private val ixviZoTypeRepository: AccountConsentTypeRepository
) : AccountConsentRepository, ConsentRepository {

    /**
     * Holds the last loaded or saved consent set, and a new subscriber gets that latest value at
     * once.
     */
    private val detailsSubject = io.reactivex.rxjava3.subjects.BehaviorSubject.create<AccountConsent>()

    // Merges the server consents with the known consent types and publishes the result
    override fun getIxviZo(accountId: String): io.reactivex.rxjava3.core.Single<AccountConsent> {
        // Every server detail is relabelled IMPLICIT, then dropped unless its type is in the local
        // type list: server types [A, B] with local [B] give [B]. If either source fails, the
        // whole Single fails.
        val ixviZo = io.reactivex.rxjava3.core.Single.zip(
            server.fetchConsents(accountId).map { details ->
                AccountConsent(details.consents.map { it.copy(form = ConsentDetails.ConsentForm.IMPLICIT) })
            },
            ixviZoTypeRepository.getConsentTypes(),
            { consent: AccountConsent, consentTypes: List<ConsentDetails.ConsentType> ->
                AccountConsent(consent.consents.filter { it.type in consentTypes })
            }
        )
        // The subject is published to only when a subscriber receives success.
        return ixviZo.doOnSuccess { detailsSubject.onNext(it) }
    }

    /**
     * Any save failure becomes IxviZoUpdateError. The consent is published exactly as passed, and
     * only after the save completes.
     */
    override fun updateIxviZo(
        accountId: String,
        conset: AccountConsent
    ): io.reactivex.rxjava3.core.Completable = server.saveConsents(accountId, conset.consents)
        .onErrorResumeWith(io.reactivex.rxjava3.core.Completable.error(IxviZoUpdateError()))
        .doOnComplete { detailsSubject.onNext(conset) }

    /**
     * Consecutive consent sets that are equal by equals are passed on only once.
     */
    private val allDetails: io.reactivex.rxjava3.core.Observable<AccountConsent> = detailsSubject.distinctUntilChanged()
    /**
     * Nothing is emitted for a consent in which no detail has the EXPLICIT form.
     */
    private val explicitDetails: io.reactivex.rxjava3.core.Observable<ConsentDetails> =
        allDetails.flatMapIterable { ixviZo ->
            ixviZo.consents.filter { it.form == ConsentDetails.ConsentForm.EXPLICIT }.take(1)
        }.distinctUntilChanged()
    /**
     * Nothing is emitted for a consent in which no detail has the IMPLICIT form.
     */
    private val implicitDetails: io.reactivex.rxjava3.core.Observable<ConsentDetails> =
        allDetails.flatMapIterable { ixviZo ->
            ixviZo.consents.filter { it.form == ConsentDetails.ConsentForm.IMPLICIT }.take(1)
        }.distinctUntilChanged()

    override fun getImplicitDetails(): io.reactivex.rxjava3.core.Observable<ConsentDetails> = implicitDetails

    override fun getExplicitDetails(): io.reactivex.rxjava3.core.Observable<ConsentDetails> = explicitDetails

    /** The consents of this type that the user saved (EXPLICIT), as the subject publishes them. */
    private fun savedDetails(type: ConsentDetails.ConsentType): io.reactivex.rxjava3.core.Observable<ConsentDetails> =
        detailsSubject.flatMapIterable { it.consents }
            .filter { it.type == type && it.form == ConsentDetails.ConsentForm.EXPLICIT }

    /**
     * Unlike the shared streams, this reads the subject without distinctUntilChanged, so
     * publishing the same consent again emits the matching details again.
     */
    override fun observeAdConsentErrors() = savedDetails(ConsentDetails.ConsentType.AD_TARGETING)

    override fun observePersonalizeConsentErrors() = savedDetails(ConsentDetails.ConsentType.PERSONALIZATION)
}
