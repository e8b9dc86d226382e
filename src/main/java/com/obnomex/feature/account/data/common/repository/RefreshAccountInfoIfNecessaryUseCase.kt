/*
 * Holds the config store, account repository and clock it is given, and defines no behaviour of
 * its own.
 */
package com.obnomex.feature.account.data.common.repository

import fr.m6.m6replay.feature.time.api.ClockRepository
import app.config.ConfigStore
import app.account.AccountRepository

class RefreshAccountInfoIfNecessaryUseCase(val config: ConfigStore,
                                           val gigyaManager: AccountRepository,
                                           val clockRepository: ClockRepository) {}
