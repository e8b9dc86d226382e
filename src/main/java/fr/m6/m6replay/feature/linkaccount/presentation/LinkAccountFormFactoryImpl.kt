/*
 * Builds a one-step link-account Form from a FormSubmission. The step gets a title from the
 * default provider's label and one button group per login provider. When the submission has a
 * label, it also gets email and password fields and forgotten-password and link buttons. A
 * separator block goes between the social and email parts only when both are present. The built
 * form is then merged with the submission's fields by the profile-fields helper.
 */
package fr.m6.m6replay.feature.linkaccount.presentation

import com.obnomex.feature.account.data.common.repository.CombineProfileFieldsHelper
import com.obnomex.feature.form.data.FormDslErrorException
import validation.EmailValidator
import com.obnomex.feature.form.domain.model.Form
import app.form2.FormBuilder
import app.form2.buttonGroup
import app.form3.FormSubmitter
import app.profile.form.addEmailField
import app.profile.form.addPasswordField
import app.account.AccountResourceProvider
import linkaccount.LinkAccountTexts

class LinkAccountFormFactoryImpl(
    val emailValidator: EmailValidator,
    val combineProfileFields: CombineProfileFieldsHelper,
    val linkAccountResourcesProvider: LinkAccountTexts,
    val accountResourceProvider: AccountResourceProvider,
) : FormSubmitter {
    @Throws(FormDslErrorException::class)
    override fun submit(linkAccountSubmission: FormSubmitter.FormSubmission): Form {
        val formBuilder = FormBuilder()
        formBuilder.addStep {
                // A missing default provider or label passes an empty string to getLabel.
                setTitle(
                    linkAccountResourcesProvider.getLabel(
                        linkAccountSubmission.defaultProvider?.label.orEmpty()
                    )
                )

                // A null provider list adds no buttons.
                linkAccountSubmission.providers.orEmpty().forEach { loginProvider ->
                    buttonGroup(SocialLoginButtonInit(loginProvider, linkAccountSubmission))
                }

                if (!linkAccountSubmission.providers.isNullOrEmpty() && !linkAccountSubmission.label.isNullOrEmpty()) {
                    addDropdown(SeparatorTextBlockInit(this@LinkAccountFormFactoryImpl))
                }

                // With a null label the step holds only the title and any social buttons.
                linkAccountSubmission.label
                    ?.let {
                        addEmailField(accountResourceProvider, emailValidator, EmailInputInit(it))
                        addPasswordField(accountResourceProvider, null, PasswordInputInit)
                        addButton(ForgottenPasswordButtonInit(this@LinkAccountFormFactoryImpl))
                        addButton(LinkAccountButtonInit(this@LinkAccountFormFactoryImpl, linkAccountSubmission))
                    }
            }

        val form = formBuilder.build()
        // Null fields are merged as an empty list, so the helper always gets a list.
        return combineProfileFields.combineFields(linkAccountSubmission.fields.orEmpty(), form)
    }
}
