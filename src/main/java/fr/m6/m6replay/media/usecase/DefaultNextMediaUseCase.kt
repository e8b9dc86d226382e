package fr.m6.m6replay.media.usecase

import app.form4.DispatchingCallable
import fr.m6.m6replay.model.replay.NextMedia

class DefaultNextMediaUseCase : NextMediaUseCase {
    override fun execute(mediaId: String): io.reactivex.rxjava3.core.Maybe<NextMedia> {
        // The request runs on io at subscription, and a null result completes the Maybe empty.
        return io.reactivex.rxjava3.core.Maybe.fromCallable { DispatchingCallable(mediaId, 3).call() as NextMedia? }.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
    }
}
