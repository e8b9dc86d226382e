package com.obnomex.feature.account.data.login

import formmodel.Form
import formrepository.FormRepository
import g10.t_2
import loginform.FormFactory
import user.UserManager

class LoginFormRepository(
    private val loginFormFactory: FormFactory,
    private val userManager: UserManager
) : FormRepository {

    /**
     * The login form depends on the current userManager.userId as well as on the argument.
     */
    override fun getForm(argument: Any?): t_2<Form> =
            t_2.s { loginFormFactory.create(argument, userManager.userId) }.k { it.printStackTrace() }
}
