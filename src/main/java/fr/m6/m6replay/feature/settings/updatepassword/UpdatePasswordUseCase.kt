package fr.m6.m6replay.feature.settings.updatepassword

import app.account.AccountRepository
import events.AdEventListener
import fr.m6.m6replay.common.usecase.UseCase

/**
 * Holds the account repository and the event listener that UpdatePasswordViewModel reaches through
 * this object.
 */
class UpdatePasswordUseCase(val gigyaManager: AccountRepository, val taggingPlan: AdEventListener) : UseCase
