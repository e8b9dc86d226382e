package fr.m6.m6replay.provider.replay.usecase

import fr.m6.m6replay.provider.replay.api.ReplayServer
import functional.Function2

/**
 * All behaviour comes from the Function2 contract over a nullable String and Any?, with the server
 * kept public.
 */
class GetProgramFromIdUseCase(val server: ReplayServer) : Function2<String?, Any?>
