package fr.m6.m6replay.feature.resetpassword

import app.account.AccountRepository
import functional.Function2

/**
 * Function2 built on the account repository passed in.
 */
class ResetPasswordUseCase(
        private val gigyaManager: AccountRepository)
    : Function2
