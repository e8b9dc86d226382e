package com.obnomex.feature.account.data.login

import com.obnomex.feature.form.domain.model.Form
import com.obnomex.feature.form.domain.repository.FormRepository
import io.reactivex.rxjava3.core.Single
import app.pipeline.CallableTask
import app.pipeline.FormParser
import app.session.SessionSource as UserManager

class LoginFormRepository(
    val loginFormFactory: FormParser,
    val userManager: UserManager
) : FormRepository {

    /**
     * The login form depends on the current userManager.currentUserInfo()?.uid as well as on the argument.
     */
    override fun getForm(argument: Any?): Single<Form> =
            Single.fromCallable(CallableTask(argument, this, 0)).cast(Form::class.java).doOnError { it.printStackTrace() }
}
