/*
 * Logs the user out on mobile as one Completable chain. It revokes the current device, deletes
 * local videos on the main thread, observes download statuses and finally logs the session out.
 * Each step is subscribed only after the previous one completes, and an error in any step stops
 * the rest from running.
 */
package fr.m6.m6replay.feature.logout.domain.usecase

import device.DeviceRevokeRepository
import offline.OfflineDownloadStatusStore
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import fr.m6.m6replay.feature.logout.domain.LogoutUserRepository
import fr.m6.m6replay.feature.offline.download.DeleteLocalVideosUseCase
import io.reactivex.rxjava3.core.Completable
import account.session.CompletableSupplier

/**
 * Completable.defer delays the execute call until its turn in the chain, whereas observeStatuses()
 * and logout() are called while invoke builds the chain and are only subscribed in order.
 */
class MobileLogoutUserUseCase(
    private val logoutUserRepository: LogoutUserRepository,
    private val deleteLocalVideosUseCase: DeleteLocalVideosUseCase,
    private val usersDownloadStatusUpdater: OfflineDownloadStatusStore,
    private val devicesRepository: DeviceRevokeRepository
) : CompletableSupplier {

    // Each step starts once the previous one has completed.
    override fun invoke(): Completable = devicesRepository.revokeCurrentDevice()
        .andThen(
            Completable.defer(deleteLocalVideosUseCase::execute)
                .subscribeOn(AndroidSchedulers.mainThread())
        )
        .andThen(usersDownloadStatusUpdater.observeStatuses())
        .andThen(logoutUserRepository.userManager.logout())
}
