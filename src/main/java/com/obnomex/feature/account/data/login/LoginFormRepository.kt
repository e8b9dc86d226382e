package com.obnomex.feature.account.data.login

import com.obnomex.feature.form.domain.model.Form
import com.obnomex.feature.form.domain.repository.FormRepository
import io.reactivex.rxjava3.core.Single
import loginform.FormFactory
import app.session.SessionSource as UserManager

class LoginFormRepository(
    private val loginFormFactory: FormFactory,
    private val userManager: UserManager
) : FormRepository {

    /**
     * The login form depends on the current userManager.currentUserInfo()?.uid as well as on the argument.
     */
    override fun getForm(argument: Any?): Single<Form> =
            Single.fromCallable { loginFormFactory.create(argument, userManager.currentUserInfo()?.uid) }.doOnError { it.printStackTrace() }
}
