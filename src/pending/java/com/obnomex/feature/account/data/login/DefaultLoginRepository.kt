package com.obnomex.feature.account.data.login

import com.obnomex.feature.account.data.common.mapper.ThrowableMapper
import com.obnomex.feature.form.domain.usecase.SaveFieldsUseCase
import io.reactivex.rxjava3.core.Single
import app.account.AccountRepository
import login.LoginRepository
import auth.LoginResult

class DefaultLoginRepository(private val gigyaManager: AccountRepository,
                             private val saveFieldsUseCase: SaveFieldsUseCase,
                             private val throwableMapper: ThrowableMapper) : LoginRepository {

    override fun login(loginParams: LoginRepository.LoginParams): Single<LoginResult> {
        // Saving the fields uses the account returned by linkAccount, so they are only saved after
        // the credentials are accepted.
        val linkedAccount = gigyaManager.linkAccount(loginParams.email, loginParams.password).flatMap { account ->
            // The additional fields are saved once the credentials are accepted
            saveFieldsUseCase.execute(loginParams.additionalFields, account)
        }
        // Only the throwable goes to throwableMapper here. Registration also passes the submitted
        // fields.
        return linkedAccount.onErrorResumeNext { throwable -> throwableMapper.map(throwable) }
    }

}
