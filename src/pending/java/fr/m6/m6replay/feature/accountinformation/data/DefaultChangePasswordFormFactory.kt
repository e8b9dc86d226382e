package fr.m6.m6replay.feature.accountinformation.data

import accountinfo.ChangePasswordFormFactory
import accountinfo.ChangePasswordResourceProvider
import com.obnomex.feature.form.data.FormDslErrorException
import com.obnomex.feature.form.domain.model.Form
import app.form2.FormBuilder

class DefaultChangePasswordFormFactory(
    val resourceProvider: ChangePasswordResourceProvider
) : ChangePasswordFormFactory {

    /**
     * Build errors propagate to the caller; ChangePasswordFormRepository runs this inside
     * fromCallable.
     */
    @Throws(FormDslErrorException::class)
    override fun getForm(): Form {
        val formBuilder = FormBuilder()
        // Single step where the change-password button is added before the reset button.
        formBuilder.addStep {
            setTitle(resourceProvider.getTitle())
            addButton(ChangePasswordButtonBuilder(this@DefaultChangePasswordFormFactory))
            addButton(ResetPasswordButtonBuilder(this@DefaultChangePasswordFormFactory))
        }
        return formBuilder.build()
    }
}
