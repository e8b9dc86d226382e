/*
 * Builds the email verification form for the signed-in user. It first sends a verification code to
 * the user's email, then parses the template with that email. If sending fails, it still emits a
 * form, with an error message passed as an extra argument.
 */
package fr.m6.m6replay.feature.accountinformation.data

import emailverification.EmailVerificationRepository
import android.content.Context
import app.consent.FormDslTemplateParser
import com.obnomex.feature.form.domain.model.Form
import com.obnomex.feature.form.domain.repository.FormRepository
import app.formresources.FormResourceProvider
import io.reactivex.rxjava3.core.Single
import app.session.SessionSource

class ChangeEmailVerificationFormRepository(
    val context: Context,
    val changeEmailVerificationFormFactory: FormDslTemplateParser,
    private val userManager: SessionSource,
    private val emailVerificationRepository: EmailVerificationRepository,
    val formResourceProvider: FormResourceProvider
) : FormRepository {

    override fun getForm(args: Any?): Single<Form> {
        return loadForm()
    }

    fun loadForm(): Single<Form> {
        // Null when there is no current user or the user has no email, and either case takes the
        // error branch.
        val userEmail = userManager
            .currentUserInfo()
            ?.email

        return if (userEmail != null) {
            // This inner return exits loadForm directly, so the else branch is reached only when
            // there is no email.
            return emailVerificationRepository.sendCode(userEmail)
                .toSingle {
                    // Parsing runs only after sendCode completes.
                    changeEmailVerificationFormFactory.parse(userEmail)
                }
                .onErrorReturn { throwable ->
                    // The failure's own message when it has one, else the forms' generic error.
                    changeEmailVerificationFormFactory.parseWithArguments(
                        userEmail,
                        throwable.localizedMessage ?: formResourceProvider.genericError
                    )
                }
        } else {
            // Fails without contacting the verification repository.
            Single.error(IllegalStateException("User's email not retrieved"))
        }
    }
}
