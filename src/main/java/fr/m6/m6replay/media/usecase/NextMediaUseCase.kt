package fr.m6.m6replay.media.usecase

import fr.m6.m6replay.common.usecase.UseCase

/**
 * Adds no members of its own to UseCase.
 */
interface NextMediaUseCase : UseCase
