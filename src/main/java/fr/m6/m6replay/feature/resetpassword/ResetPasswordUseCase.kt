package fr.m6.m6replay.feature.resetpassword

import app.account.AccountRepository
import fr.m6.m6replay.common.usecase.UseCase

/**
 * Function2 built on the account repository passed in.
 */
class ResetPasswordUseCase(
        private val gigyaManager: AccountRepository)
    : UseCase
