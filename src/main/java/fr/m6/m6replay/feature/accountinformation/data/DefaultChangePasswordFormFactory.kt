/*
 * Builds a one-step change-password form with a title and two buttons, which take their
 * configuration from the two builders through this factory's resource provider.
 */
package fr.m6.m6replay.feature.accountinformation.data

import app.form4.FormProvider
import app.form4.FormItem2
import com.obnomex.feature.form.data.FormDslErrorException
import com.obnomex.feature.form.domain.model.Form
import app.form2.FormBuilder

class DefaultChangePasswordFormFactory(
    val resourceProvider: FormItem2
) : FormProvider {

    /**
     * Parsing errors from the builder come out of this getter as FormDslErrorException.
     */
    @get:Throws(FormDslErrorException::class)
    override val form: Form get() {
        val formBuilder = FormBuilder()
        formBuilder.addStep {
            setTitle(resourceProvider.title)
            // Buttons are added in this order, so change-password comes before reset-password in
            // the step.
            addButton(ChangePasswordButtonBuilder(this@DefaultChangePasswordFormFactory))
            addButton(ResetPasswordButtonBuilder(this@DefaultChangePasswordFormFactory))
        }
        return formBuilder.build()
    }
}
