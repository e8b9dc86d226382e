package fr.m6.m6replay.feature.sso.domain.usecase

import fr.m6.m6replay.common.usecase.UseCase

/**
 * A two-argument function that holds no state of its own.
 */
class GetPackLogoPathsUseCase : UseCase
