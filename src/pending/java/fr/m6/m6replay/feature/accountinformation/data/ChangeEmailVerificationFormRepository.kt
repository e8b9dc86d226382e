package fr.m6.m6replay.feature.accountinformation.data

import app.form4.ImageResolver
import android.content.Context
import changeemail.ChangeEmailVerificationFormFactory
import com.obnomex.feature.form.domain.model.Form
import com.obnomex.feature.form.domain.repository.FormRepository
import app.formresources.FormResourceProvider
import io.reactivex.rxjava3.core.Single
import app.session.SessionSource

class ChangeEmailVerificationFormRepository(
    private val context: Context,
    private val changeEmailVerificationFormFactory: ChangeEmailVerificationFormFactory,
    private val userManager: SessionSource,
    private val emailVerificationRepository: ImageResolver,
    private val formResourceProvider: FormResourceProvider
) : FormRepository {

    override fun getForm(args: Any?): Single<Form> {
        return loadForm()
    }

    fun loadForm(): Single<Form> {
        val userEmail = userManager
            .getUser()
            ?.getEmail()

        // Without an email no lookup is attempted and the Single fails immediately.
        return if (userEmail != null) {
            // The form is built only after the lookup completes; a lookup failure or form-building
            // exception yields an error form instead of an error.
            return emailVerificationRepository.resolveLightImage(userEmail)
                .toSingle {
                    changeEmailVerificationFormFactory.getForm(userEmail)
                }
                .onErrorReturn { throwable ->
                    changeEmailVerificationFormFactory.getErrorForm(context, formResourceProvider, throwable, userEmail)
                }
        } else {
            Single.error(IllegalStateException("User's email not retrieved"))
        }
    }
}
