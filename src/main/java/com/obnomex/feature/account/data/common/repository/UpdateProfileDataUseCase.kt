/*
 * Keeps the account repository and config store; declares no members.
 */
package com.obnomex.feature.account.data.common.repository

import app.config.ConfigStore
import app.account.AccountRepository

class UpdateProfileDataUseCase(val gigyaManager: AccountRepository,
                               val config: ConfigStore)
