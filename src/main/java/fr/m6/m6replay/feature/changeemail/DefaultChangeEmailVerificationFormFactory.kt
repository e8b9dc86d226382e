/*
 * Builds the verification forms for a change of email, both titled from ChangeEmailDataSource.
 * parse yields the full step: the verification message, an email input, a code input, a resend
 * link, and submit and cancel buttons. parseWithArguments yields a reduced step that repeats the
 * message and resend link and adds an error caption.
 */
package fr.m6.m6replay.feature.changeemail

import app.account.AccountResourceProvider
import app.account.EmailVerificationFormValidator
import app.consent.ChangeEmailDataSource
import app.consent.FormDslTemplateParser
import com.obnomex.feature.form.domain.model.Form
import app.style.TextStyle
import app.form2.FormBuilder
import app.form2.buttonGroup
import app.profile.form.addTextInputField
import com.obnomex.feature.form.data.FormDslErrorException
import com.obnomex.feature.form.domain.model.FormButtonStyle
import com.obnomex.feature.form.domain.model.NavigationAction
import com.obnomex.feature.form.domain.model.RefreshAction
import com.obnomex.feature.form.domain.model.SubmissionAction

class DefaultChangeEmailVerificationFormFactory(
    private val accountResourceProvider: AccountResourceProvider,
    private val storageInfo: EmailVerificationFormValidator,
    private val changeEmailResourceProvider: ChangeEmailDataSource
) : FormDslTemplateParser {

    @Throws(FormDslErrorException::class)
    override fun parse(content: String): Form {
        val builder = FormBuilder()
        builder.addStep {
            setTitle(changeEmailResourceProvider.getTitle())
            addDropdown {
                // content is the email address, inserted into the verification message.
                title = changeEmailResourceProvider.getVerificationMessage(content)
                textStyle = TextStyle.BODY
            }
            // The text input is built with the account resource provider and the verification
            // validator, so its checks come from storageInfo rather than from this class.
            addTextInputField(
                accountResourceProvider = accountResourceProvider,
                formStorageInfo = storageInfo
            ) {
                title = changeEmailResourceProvider.getEmailHint()
            }
            addOtpInput()
            addButton {
                text = changeEmailResourceProvider.getSendCodeAgainAction()
                style = FormButtonStyle.LINK
                // The refresh value here is 30 * 1000 = 30000, whereas the error form built by
                // parseWithArguments passes 0.
                action = RefreshAction.Refresh(30 * 1000L)
            }
            buttonGroup {
                addButton {
                    text = changeEmailResourceProvider.getSendCodeAction()
                    // Submission carries a Quit navigation and the update success message as the
                    // arguments of VerifyEmailChangeCode.
                    action = SubmissionAction.VerifyEmailChangeCode(
                        NavigationAction.Quit,
                        changeEmailResourceProvider.getUpdateSuccessMessage()
                    )
                }
                addButton {
                    text = changeEmailResourceProvider.getCancelButtonTitle()
                    style = FormButtonStyle.SECONDARY
                    // Cancel quits without any submission action.
                    action = NavigationAction.Quit
                }
            }
        }
        return builder.build()
    }

    @Throws(FormDslErrorException::class)
    override fun parseWithArguments(email: String, errorMessage: String): Form {
        val builder = FormBuilder()
        builder.addStep {
            setTitle(changeEmailResourceProvider.getTitle())
            addDropdown {
                title = changeEmailResourceProvider.getVerificationMessage(email)
                textStyle = TextStyle.BODY
            }
            addButton {
                text = changeEmailResourceProvider.getSendCodeAgainAction()
                style = FormButtonStyle.LINK
                action = RefreshAction.Refresh(0)
            }
            addDropdown {
                title = errorMessage
                textStyle = TextStyle.CAPTION
            }
        }
        return builder.build()
    }
}
