package fr.m6.m6replay.provider.replay.usecase

import fr.m6.m6replay.provider.replay.api.ReplayServer
import fr.m6.m6replay.common.usecase.UseCase

/**
 * All behaviour comes from the Function2 contract over a nullable String and Any?, with the server
 * kept public.
 */
class GetProgramFromIdUseCase(val server: ReplayServer) : UseCase<String?, Any?>
