package fr.m6.m6replay.media.usecase

import app.form4.DispatchingCallable
import fr.m6.m6replay.common.usecase.UseCase

class DefaultNextMediaUseCase : UseCase<String, Any> {
    override fun execute(mediaId: String): Any {
        // The result is typed Any, so callers must cast it to the concrete type.
        return io.reactivex.rxjava3.core.Maybe.fromCallable(DispatchingCallable(mediaId, 3)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
    }
}
