package com.obnomex.feature.consent.account.data.repository

import com.obnomex.feature.consent.account.domain.error.IxviZoAuthenticationError
import com.obnomex.feature.consent.common.model.ConsentDetails
import com.obnomex.feature.form.domain.model.item.field.ValueField
import com.obnomex.feature.form.domain.repository.FormValueRepository
import com.obnomex.feature.form.domain.model.filterAccountConsentFields
import ixvizo.IxviZo as AccountConsent
import repository.AccountConsentRepository
import tagging.TaggingPlan
import app.session.SessionSource as UserManager

/**
 * Repository in charge of converting user choices on the account consent form to consent details and to save them
 */
class IxviZoValueFieldsRepository(
    private val ixviZoRepository: AccountConsentRepository,
    private val taggingPlan: TaggingPlan,
    private val userManager: UserManager
) : FormValueRepository {

    /**
     * The argument is ignored. Only account consent fields are saved, each marked EXPLICIT with
     * its checked state.
     */
    override fun saveFields(argument: String?, valueFields: List<ValueField<*>>): io.reactivex.rxjava3.core.Completable {
        // filter the account consent value fields
        val ixviZoValues = valueFields.filterAccountConsentFields()

        // With no consent fields there is nothing to save, so the repository is never called.
        if (ixviZoValues.isEmpty()) return io.reactivex.rxjava3.core.Completable.complete()

        // retrieve account consent details from account consent fields
        val details = ixviZoValues
                .map { field ->
                    ConsentDetails(
                        field.consentType,
                        field.isChecked,
                        ConsentDetails.ConsentForm.EXPLICIT
                    )
                }

        // create the account consent to save
        val consentSession = AccountConsent(details)

        // Without a signed-in user, no update is attempted and the result fails with
        // IxviZoAuthenticationError.
        val userId = userManager.currentUserInfo()?.uid

        // Tagging reports the same consent that was sent, chained after the update.
        return userId?.let { ixviZoRepository.updateIxviZo(userId, consentSession).doOnComplete { taggingPlan.reportIxviZoUpdate(consentSession) } }
            ?: io.reactivex.rxjava3.core.Completable.error(IxviZoAuthenticationError())
    }

    /**
     * Fields are changed in place. A field whose type is absent from the fetched consent keeps its
     * current checked value.
     */
    override fun loadFields(valueFields: List<ValueField<*>>): io.reactivex.rxjava3.core.Completable {
        // filter the account consent value fields
        val ixviZoValues = valueFields.filterAccountConsentFields()

        if (ixviZoValues.isEmpty()) return io.reactivex.rxjava3.core.Completable.complete()

        // Without a signed-in user, nothing is fetched and the result fails with
        // IxviZoAuthenticationError.
        return userManager.currentUserInfo()?.uid?.let { userId ->
            (ixviZoRepository.getIxviZo(userId).doOnSuccess { ixviZo ->
                // set the field values from the consents of the api
                ixviZoValues.forEach { field ->
                    ixviZo.consents
                        .firstOrNull { it.type == field.consentType }
                        ?.let { field.isChecked = it.consent }
                }
            }).ignoreElement()
        } ?: io.reactivex.rxjava3.core.Completable.error(IxviZoAuthenticationError())
    }
}
