package com.obnomex.feature.consent.account.data.repository

import com.obnomex.feature.consent.account.domain.error.IxviZoUpdateError
import com.obnomex.feature.consent.common.model.ConsentDetails
import model.AccountConsent
import app.consent3.ConsentService
import repository.AccountConsentRepository
import repository.AccountConsentTypeRepository

class IxviZoRepositoryImpl(
    private val server: ConsentService,
    private val ixviZoTypeRepository: AccountConsentTypeRepository
) : AccountConsentRepository {

    /**
     * Holds the last consent fetched or saved here. The explicit and implicit detail streams below
     * are derived from it.
     */
    private val detailsSubject = d20.a_2.J<AccountConsent>()

    // Merges the server consents with the known consent types and publishes the result
    override fun getIxviZo(accountId: String): g10.t_2<AccountConsent> {
        // Server details are marked IMPLICIT. Only details whose type is among the known consent
        // types are kept, so unknown types never reach callers.
        val ixviZo = g10.t_2.G(
            server.fetchConsents(accountId).y { details ->
                AccountConsent(details, ConsentDetails.ConsentForm.IMPLICIT)
            },
            ixviZoTypeRepository.getConsentTypes(),
            { consent: AccountConsent, consentTypes: List<ConsentDetails.ConsentType> ->
                AccountConsent(consent.details.filter { it.type in consentTypes })
            }
        )
        // Each fetched consent is also pushed to the subject, so observers of the detail streams
        // see it.
        return t10.j_2(ixviZo) { detailsSubject.onNext(it) }
    }

    /**
     * The saved consent is published to the same subject as fetched ones.
     */
    override fun updateIxviZo(
        accountId: String,
        conset: AccountConsent
    ): g10.a_2 = o10.q_2(
        server.saveConsents(accountId, conset.details),
        k10.a_2.j_2(g10.a_2.q(IxviZoUpdateError()))
    ).n { detailsSubject.onNext(conset) }

    private val allDetails: g10.m_2<AccountConsent> = detailsSubject.k()
    /**
     * first throws NoSuchElementException when no detail has the EXPLICIT form.
     */
    private val explicitDetails: g10.m_2<ConsentDetails> =
        s10.f0_2<AccountConsent, ConsentDetails>(allDetails) { ixviZo ->
            ixviZo.details.first { it.consentForm == ConsentDetails.ConsentForm.EXPLICIT }
        }.k()
    /**
     * first throws NoSuchElementException when no detail has the IMPLICIT form.
     */
    private val implicitDetails: g10.m_2<ConsentDetails> =
        s10.f0_2<AccountConsent, ConsentDetails>(allDetails) { ixviZo ->
            ixviZo.details.first { it.consentForm == ConsentDetails.ConsentForm.IMPLICIT }
        }.k()

    override fun getImplicitDetails(): g10.m_2<ConsentDetails> = implicitDetails

    override fun getExplicitDetails(): g10.m_2<ConsentDetails> = explicitDetails
}
