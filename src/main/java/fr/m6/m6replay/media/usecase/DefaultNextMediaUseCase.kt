package fr.m6.m6replay.media.usecase

import app.form4.DispatchingCallable
import rx.operators.n_2
import usecase.UseCase

class DefaultNextMediaUseCase : UseCase<String, Any> {
    override fun execute(mediaId: String): Any {
        // The result is typed Any, so callers must cast it to the concrete type.
        return n_2(DispatchingCallable(mediaId, 3)).o(c20.a_2.c)
    }
}
