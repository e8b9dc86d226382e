package fr.m6.m6replay.media.usecase

import fr.m6.m6replay.common.usecase.UseCase
import fr.m6.m6replay.model.replay.NextMedia
import io.reactivex.rxjava3.core.Maybe

/**
 * Gives the media that follows a media (param is its id), or completes empty when there is none.
 */
interface NextMediaUseCase : UseCase<String, Maybe<NextMedia>>
