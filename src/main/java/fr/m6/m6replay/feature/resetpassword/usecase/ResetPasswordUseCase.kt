package fr.m6.m6replay.feature.resetpassword.usecase

import com.sollevia.gigya.GigyaManager

import fr.m6.m6replay.common.usecase.UseCase

/**
 * Only holds the GigyaManager; it declares no members of its own.
 */
class ResetPasswordUseCase(private val gigyaManager: GigyaManager) : UseCase
