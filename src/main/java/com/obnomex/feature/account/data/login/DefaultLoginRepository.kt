package com.obnomex.feature.account.data.login

import com.obnomex.feature.account.data.common.mapper.ThrowableMapper
import com.obnomex.feature.form.domain.usecase.SaveFieldsUseCase
import io.reactivex.rxjava3.core.Single
import app.account.AccountRepository
import login.LoginRepository
import auth.LoginResult
import account.toUserInfo

class DefaultLoginRepository(private val gigyaManager: AccountRepository,
                             private val saveFieldsUseCase: SaveFieldsUseCase,
                             val throwableMapper: ThrowableMapper) : LoginRepository {

    override fun login(loginParams: LoginRepository.LoginParams): Single<LoginResult> {
        // Saving the fields uses the account returned by linkAccount, so they are only saved after
        // the credentials are accepted.
        val linkedAccount = gigyaManager.linkAccount(loginParams.email, loginParams.password)
            .map { response -> response.getOrThrow() }
            .flatMap { account ->
                // The additional fields are saved once the credentials are accepted
                saveFieldsUseCase("Login", loginParams.additionalFields)
                    .andThen(Single.just<LoginResult>(LoginResult.Success(account.toUserInfo(), null)))
            }
        // A refused login or a failed save reaches the caller as an Error result, not as an error.
        return linkedAccount.onErrorReturn { throwable -> LoginResult.Error(throwable) }
    }

}
