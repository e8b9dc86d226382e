/*
 * Supplies the registration form as a Single whose build runs only on subscription, given the
 * argument and this repository.
 */
package com.obnomex.feature.account.data.register

import com.obnomex.feature.form.domain.model.Form
import com.obnomex.feature.form.domain.repository.FormRepository
import io.reactivex.rxjava3.core.Single
import app.callbacks3.ProgramReader
import app.callbacks3.RegistrationFormFactory

class RegistrationFormRepository(val registrationFormFactory: RegistrationFormFactory) : FormRepository {

    override fun getForm(argument: Any?): Single<Form> {
        // A result that is not a Form fails the Single; errors are printed, then still passed on.
        return Single.fromCallable(ProgramReader(argument, this, 0)).cast(Form::class.java)
                .doOnError { it.printStackTrace() }
    }
}
