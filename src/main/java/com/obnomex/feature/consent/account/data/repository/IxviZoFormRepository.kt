package com.obnomex.feature.consent.account.data.repository

import com.obnomex.feature.consent.account.domain.usecase.GetIxviZoUseCase
import app.form.FormBuilder
import com.obnomex.feature.form.domain.repository.FormRepository
import com.obnomex.feature.form.domain.model.Form
import consentresource.ConsentResourceProvider
import app.form2.ItemBuilder
import app.form2.IxviZoSwitchBuilder
import com.obnomex.feature.consent.common.model.ConsentDetails

/**
 * Form repository for fetching current account consent values
 */
class IxviZoFormRepository(val resourceProvider: ConsentResourceProvider, private val getIxviZoUseCase: GetIxviZoUseCase, val ixviZoFormFactory: FormBuilder) : FormRepository {

    /**
     * The argument is ignored, so every call fetches the same consent form for the signed-in user.
     */
    override fun getForm(argument: Any?): io.reactivex.rxjava3.core.Single<Form> = fetchConsentForm()

    /** Fetch the account consent form */
    fun fetchConsentForm(): io.reactivex.rxjava3.core.Single<Form> =
        // execute API call
        getIxviZoUseCase.fetchIxviZo()
                // and map it to form
                .map { ixviZo ->
                    // map AccountConsent detail to account consent form field
                    val fields = ixviZo.consents.map { details -> details.mapFormField(resourceProvider) }
                    // build form from field list
                    ixviZoFormFactory.build(fields)
                }

    /** One switch per consent: its text as title, checked as the account stored it. */
    private fun ConsentDetails.mapFormField(resourceProvider: ConsentResourceProvider): ItemBuilder =
        IxviZoSwitchBuilder().also {
            it.title = resourceProvider.getConsentText(this)
            it.checked = consent
            it.consentType = type
            it.onLabel = resourceProvider.getOptInText(this)
            it.offLabel = resourceProvider.getOptOutText(this)
        }
}
