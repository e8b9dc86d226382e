package com.obnomex.feature.account.data.register

import formmodel.Form
import formrepository.FormRepository
import g10.t_2
import app.callbacks3.RegistrationFormFactory

class RegistrationFormRepository(private val registrationFormFactory: RegistrationFormFactory) : FormRepository {

    /**
     * The registration form depends only on the argument and needs no user id.
     */
    override fun getForm(argument: Any?): t_2<Form> {
        return t_2.s { registrationFormFactory.create(argument) }
                .k { it.printStackTrace() }
    }
}
