package com.obnomex.feature.account.data.login

import com.obnomex.feature.account.data.common.mapper.ThrowableMapper
import com.obnomex.feature.form.domain.usecase.SaveFieldsUseCase
import g10.t_2
import app.account.AccountRepository
import login.LoginRepository
import auth.LoginResult
import t10.m_2
import t10.y_2

class DefaultLoginRepository(private val gigyaManager: AccountRepository,
                             private val saveFieldsUseCase: SaveFieldsUseCase,
                             private val throwableMapper: ThrowableMapper) : LoginRepository {

    override fun login(loginParams: LoginRepository.LoginParams): t_2<LoginResult> {
        // Saving the fields uses the account returned by linkAccount, so they are only saved after
        // the credentials are accepted.
        val linkedAccount = m_2(gigyaManager.linkAccount(loginParams.email, loginParams.password)) { account ->
            // The additional fields are saved once the credentials are accepted
            saveFieldsUseCase.execute(loginParams.additionalFields, account)
        }
        // Only the throwable goes to throwableMapper here. Registration also passes the submitted
        // fields.
        return y_2(linkedAccount) { throwable -> throwableMapper.map(throwable) }
    }

}
