/*
 * Supplies the change-email form for the session user by passing their email to a form parser
 * inside a Single.
 */
package fr.m6.m6replay.feature.changeemail

import app.consent.FormDslParser
import com.obnomex.feature.form.domain.model.Form
import com.obnomex.feature.form.domain.repository.FormRepository
import app.session.SessionSource
import io.reactivex.rxjava3.core.Single

class ChangeEmailFormRepository(
    private val changeEmailFormFactory: FormDslParser,
    private val userManager: SessionSource
) : FormRepository {

    override fun getForm(tag: Any?): Single<Form> = buildForm()

    fun buildForm(): Single<Form> {
        // Nothing runs until subscription. A null user info makes the !! throw inside create,
        // which the Single reports as an error, and a null email becomes an empty string.
        return Single.create<Form> { emitter ->
            val email = userManager.currentUserInfo()!!.email.orEmpty()
            emitter.onSuccess(changeEmailFormFactory.parse(email))
        }
    }
}
