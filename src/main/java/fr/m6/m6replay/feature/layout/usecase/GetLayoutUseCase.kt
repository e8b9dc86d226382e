package fr.m6.m6replay.feature.layout.usecase

import fr.m6.m6replay.feature.layout.api.LayoutServer
import fr.m6.m6replay.common.usecase.UseCase

/**
 * Holds only the LayoutServer and declares no operations of its own.
 */
class GetLayoutUseCase(private val server: LayoutServer) : UseCase
