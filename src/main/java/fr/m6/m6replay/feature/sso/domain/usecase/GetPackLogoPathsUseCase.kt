package fr.m6.m6replay.feature.sso.domain.usecase

import functional.Function2

/**
 * A two-argument function that holds no state of its own.
 */
class GetPackLogoPathsUseCase : Function2
