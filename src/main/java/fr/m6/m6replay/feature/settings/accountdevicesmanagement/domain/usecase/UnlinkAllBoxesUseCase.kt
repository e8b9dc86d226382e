package fr.m6.m6replay.feature.settings.accountdevicesmanagement.domain.usecase

import app.session.SessionSource
import fr.m6.m6replay.feature.settings.accountdevicesmanagement.data.api.PairingServer
import io.reactivex.Completable

/**
 * Unlinks every box of the logged-in user. Without a user (or uid) it fails with
 * [NotAuthenticatedException] and the server is not called.
 */
class UnlinkAllBoxesUseCase(
    @JvmField val pairingServer: PairingServer,
    @JvmField val userManager: SessionSource
) {

    fun execute(): Completable = Completable.defer {
        val uid = userManager.currentUserInfo()?.uid
            ?: return@defer Completable.error(NotAuthenticatedException())
        pairingServer.unlinkAllBoxes(uid).toV2()
    }

    class NotAuthenticatedException : Exception()
}

/**
 * The pairing server speaks RxJava 3 and the device-management screen RxJava 2: this hands the
 * outcome over and disposes the source when the RxJava 2 side is disposed.
 */
internal fun io.reactivex.rxjava3.core.Completable.toV2(): Completable = Completable.create { emitter ->
    val disposable = subscribe({ emitter.onComplete() }, { emitter.tryOnError(it) })
    emitter.setCancellable { disposable.dispose() }
}
