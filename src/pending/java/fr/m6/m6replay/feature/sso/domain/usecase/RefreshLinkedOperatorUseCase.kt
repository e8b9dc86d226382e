/*
 * Use case holding a reference to the SSO operator repository implementation.
 */
package fr.m6.m6replay.feature.sso.domain.usecase

import fr.m6.m6replay.feature.sso.data.SsoOperatorRepositoryImpl
import fr.m6.m6replay.common.usecase.UseCase

class RefreshLinkedOperatorUseCase(
    private val ssoRepository: SsoOperatorRepositoryImpl
) : UseCase
