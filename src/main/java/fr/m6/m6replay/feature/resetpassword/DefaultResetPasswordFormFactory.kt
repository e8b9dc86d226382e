/*
 * Builds the one-step reset-password form. The step has a title and description from the resource
 * provider, an email field set up by EmailInputConfigurer, and a submit button set up by
 * SubmitButtonConfigurer, which reads this factory's public resetPasswordResourceProvider.
 */
package fr.m6.m6replay.feature.resetpassword

import app.account.AccountResourceProvider
import app.profile.form.addEmailField
import com.obnomex.feature.form.data.FormDslErrorException
import com.obnomex.feature.form.domain.model.Form
import app.form2.FormBuilder
import app.resetpassword.FormFieldResolver
import passwordreset.ResetPasswordResourceProvider
import validation.EmailValidator

class DefaultResetPasswordFormFactory(
        val resetPasswordResourceProvider: ResetPasswordResourceProvider,
        private val emailValidator: EmailValidator,
        private val accountResourceProvider: AccountResourceProvider
) : FormFieldResolver {

    /**
     * build may throw FormDslErrorException, and the annotation declares it for Java callers.
     */
    @Throws(FormDslErrorException::class)
    override fun resolveField(email: String): Form {
        val formBuilder = FormBuilder()
        formBuilder.addStep {
            setTitle(resetPasswordResourceProvider.title)
            setDescription(resetPasswordResourceProvider.confirmationText)
            // The passed email becomes the field's placeholder, not its value.
            addEmailField(accountResourceProvider, emailValidator, EmailInputConfigurer(email))
            // Inside the step lambda `this` is the step builder, so the qualifier is needed to
            // pass the factory.
            addButton(SubmitButtonConfigurer(this@DefaultResetPasswordFormFactory))
        }
        return formBuilder.build()
    }
}
