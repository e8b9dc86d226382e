/*
 * Wraps the given consent items in a single form step, titled and described by the resource
 * provider's privacy terms texts, then builds the form.
 */
package com.obnomex.feature.consent.account.presentation.mobile.factory

import com.obnomex.feature.form.data.FormDslErrorException
import app.form.FormBuilder
import app.form2.FormBuilder as FormDslBuilder
import app.form2.ItemBuilder
import com.obnomex.feature.form.domain.model.Form
import consentresource.ConsentResourceProvider

/**
 * Default form field with label from [ConsentResourceProvider]
 */
class DefaultMobileIxviZoFormFactory(private val ixviZoResourceProvider: ConsentResourceProvider) : FormBuilder {

    /**
     * The annotation lets Java callers catch FormDslErrorException from this override.
     */
    @Throws(FormDslErrorException::class)
    override fun build(fields: List<ItemBuilder>): Form {
        val formBuilder = FormDslBuilder()
        formBuilder.addStep {
            setTitle(ixviZoResourceProvider.getPrivacyTermsTitle())
            setDescription(ixviZoResourceProvider.getPrivacyTermsText())
            addItems(fields)
        }
        return formBuilder.build()
    }
}
