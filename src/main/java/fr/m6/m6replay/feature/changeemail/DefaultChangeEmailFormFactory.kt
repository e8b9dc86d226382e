/*
 * Builds the one-step change-email form from the user's current email. It chooses between a
 * no-email notice and a display of the email with a button that starts verification.
 */
package fr.m6.m6replay.feature.changeemail

import app.consent.ChangeEmailDataSource
import app.consent.FormDslParser
import com.obnomex.feature.form.domain.model.Form
import app.form2.FormBuilder
import com.obnomex.feature.form.data.FormDslErrorException
import com.obnomex.feature.form.domain.model.ChangeEmailFormDestination
import com.obnomex.feature.form.domain.model.NavigationAction

class DefaultChangeEmailFormFactory(
    private val changeEmailResourceProvider: ChangeEmailDataSource
) : FormDslParser {

    @Throws(FormDslErrorException::class)
    override fun parse(content: String): Form {
        // An empty string selects the notice branch, which has the same title but no action
        // button, so the user cannot move on to VerifyEmail. Any non-empty value is shown as the
        // dropdown text instead.
        return if (content.isNullOrEmpty()) {
            val builder = FormBuilder()
            builder.addStep {
                setTitle(changeEmailResourceProvider.getTitle())
                addDropdown {
                    title = changeEmailResourceProvider.getNoEmailErrorMessage()
                }
            }
            builder.build()
        } else {
            val builder = FormBuilder()
            builder.addStep {
                setTitle(changeEmailResourceProvider.getTitle())
                addDropdown {
                    title = content
                }
                // This button navigates to the VerifyEmail destination rather than submitting
                // data.
                addButton {
                    text = changeEmailResourceProvider.getChangeEmailAction()
                    action = NavigationAction.NavigateToScreen(ChangeEmailFormDestination.VerifyEmail)
                }
            }
            builder.build()
        }
    }
}
