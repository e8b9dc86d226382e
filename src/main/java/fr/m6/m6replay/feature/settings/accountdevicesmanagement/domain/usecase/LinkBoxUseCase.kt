/*
 * Builds an RxJava 2 Completable that, on subscription, reads the session's uid and asks the
 * pairing server to pair it with the given code.
 */
package fr.m6.m6replay.feature.settings.accountdevicesmanagement.domain.usecase

import app.session.SessionSource
import fr.m6.m6replay.feature.settings.accountdevicesmanagement.data.api.PairingServer
import io.reactivex.Completable

/**
 * Pairs a box with the logged-in user from the code the box shows.
 */
class LinkBoxUseCase(
    @JvmField val pairingServer: PairingServer,
    @JvmField val userManager: SessionSource
) {

    fun execute(pairToken: String): Completable = Completable.defer {
        // With no user or no uid, it fails with NotAuthenticatedException and never calls the
        // server.
        val uid = userManager.currentUserInfo()?.uid
            ?: return@defer Completable.error(UnlinkAllBoxesUseCase.NotAuthenticatedException())
        // ignoreElement drops the server's reply and keeps only success or failure.
        pairingServer.pairDevice(uid, pairToken).ignoreElement().toV2()
    }
}
